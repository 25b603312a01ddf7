package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Debug view of a piece: draws the hexagon with shapes and a label with its coordinates and state. */
public class DebugPieceActor extends PieceActor {
    /** Shape renderer shared by all instances. */
    private static ShapeRenderer shapeRenderer = new ShapeRenderer();
    /** Label style shared by all instances. */
    private static Label.LabelStyle labelStyle = new Label.LabelStyle();
    private static BitmapFont font = new BitmapFont();
    static { labelStyle.font = font; }


    /**
     * Draws a polygon. Requires that the points are given in clockwise or counter-clockwise ordering.
     * Polygons should not be self-intersecting.
     * @param shapes the ShapeRenderer
     * @param polygon The polygon vertices
     * @param offset optional offset into the vertices array, must be even
     * @param count must be even
     */
    public void drawPolygon (ShapeRenderer shapes, float[] polygon, int offset, int count) {
        // Emits raw triangles into the renderer, so it must run between
        // shapeRenderer.begin(Filled) and end().
        if (count < 6) throw new IllegalArgumentException("Polygons must contain at least 3 points.");
        if (count % 2 != 0) throw new IllegalArgumentException("Polygons must have an even number of vertices.");

        float firstX = polygon[0];
        float firstY = polygon[1];
        float[] vertices = polygon;
        int p = offset;
        // Each pass takes two points and the next point, or the first point at the end. For 4
        // points (8 floats) this gives triangles 0,1,2 and 2,3,0, which cover the quadrilateral.
        for (int n = offset + count; p < n; p += 4) {
            float x1 = vertices[p];
            float y1= vertices[p + 1];

            // With an odd number of points the last pass has one point left and stops here. For 3
            // points: triangle 0,1,2, then p = 4 breaks.
            if (p + 2 >= count) break;
            float x2 = vertices[p + 2];
            float y2 = vertices[p + 3];

            float x3,y3;
            if (p + 4 >= count) {
                x3 = firstX;
                y3 = firstY;
            } else {
                x3 = vertices[p + 4];
                y3 = vertices[p + 5];
            }

            // Every vertex takes the renderer's current colour, so setColor must be called before
            // drawPolygon.
            shapes.getRenderer().color(shapes.getColor());
            shapes.getRenderer().vertex(x1,y1, 0);
            shapes.getRenderer().color(shapes.getColor());
            shapes.getRenderer().vertex(x2,y2, 0);
            shapes.getRenderer().color(shapes.getColor());
            shapes.getRenderer().vertex(x3,y3, 0);
        }
    }

    /** Whether to draw a text at draw () method. */
    private boolean showText = true;
    /** Label to show state slot text. */
    private final Label label;

    /** Creates the view and its label. */
    public DebugPieceActor() {
        super();
        // Starts empty; draw() sets the text every frame.
        label = new Label ("", labelStyle);
    }

    /**
     * Draws the hexagon shape, its markers and, if enabled, a label with the piece's
     * coordinates and state. */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        assert piece != null;

        // The batch is ended so the shape renderer can draw. It is begun again before the label,
        // and callers expect it to be running on return.
        batch.end();
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        // Moves the shapes to the actor's position, so the coordinates below are local to the
        // actor.
        shapeRenderer.translate(getX(), getY(), 0);

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        if(piece.hasKind()) {
            shapeRenderer.setColor(piece.getKind().getColor());
        } else {
            shapeRenderer.setColor(Color.WHITE);
        }

        // The hexagon is split along its horizontal middle into two quadrilaterals. It spans 2 *
        // gap + width, where gap is the horizontal run of each slanted edge.
        float[] top = new float[]{ 0, getHeight() / 2, BoardDimensions.sideWidth, getHeight(), BoardDimensions.sideWidth + getWidth(), getHeight(), 2 * BoardDimensions.sideWidth + getWidth(), getHeight() / 2 };
        float[] bottom = new float[]{ 2 * BoardDimensions.sideWidth + getWidth(), getHeight() / 2, BoardDimensions.sideWidth + getWidth(), 0, BoardDimensions.sideWidth, 0, 0, getHeight() / 2 };
        drawPolygon(shapeRenderer, top, 0, top.length);
        drawPolygon(shapeRenderer, bottom, 0, bottom.length);

        shapeRenderer.end();

        // Pieces without a kind are filled white, so they get a black outline.
        if(!piece.hasKind()) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(Color.BLACK);
            shapeRenderer.line(0,getHeight()/2, BoardDimensions.sideWidth,getHeight());
            shapeRenderer.line(BoardDimensions.sideWidth,getHeight(), BoardDimensions.sideWidth + getWidth(),getHeight());
            shapeRenderer.line(BoardDimensions.sideWidth,getHeight(), BoardDimensions.sideWidth + getWidth(),getHeight());
            shapeRenderer.line(BoardDimensions.sideWidth + getWidth(),getHeight(), 2*BoardDimensions.sideWidth + getWidth(),getHeight()/2);
            shapeRenderer.line(2*BoardDimensions.sideWidth + getWidth(),getHeight()/2, BoardDimensions.sideWidth + getWidth(), 0);
            shapeRenderer.line(BoardDimensions.sideWidth + getWidth(), 0, BoardDimensions.sideWidth, 0);
            shapeRenderer.line(BoardDimensions.sideWidth, 0, 0, getHeight()/2);
            shapeRenderer.end();
        }

        // Highlighted pieces are filled cyan.
        if(piece.isFlagged()) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(Color.CYAN);
            drawPolygon(shapeRenderer, top, 0, top.length);
            drawPolygon(shapeRenderer, bottom, 0, bottom.length);
            shapeRenderer.end();
        }

        // Mark pending transition
        if(piece.hasPendingKind()) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(piece.getPendingKind().getColor());
            // Starts at x = 20, so a 20 px strip of the current fill stays visible on the left.
            shapeRenderer.rect(20, 0, getWidth() - 20, getHeight());
            shapeRenderer.end();
        }

        // Not placed, paint it with red cross
        if(!piece.isPlaced()) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(Color.RED);
            shapeRenderer.line(BoardDimensions.sideWidth, 0, 2 * getWidth() - BoardDimensions.sideWidth, getHeight());
            shapeRenderer.line(BoardDimensions.sideWidth,getHeight(), 2*getWidth() - BoardDimensions.sideWidth, 0);
            shapeRenderer.end();
        }

        // draw the label with debug text
        batch.begin();
        if(showText) {
            // Precedence of the second line: COVER when enabling, then CAPTURE when late, then the
            // state's program name.
            if(piece.getState() != com.valretia.dragonscales.boards.d.ProgramSelector.DEFAULT) {
                if(piece.isEnabling()) {
                    label.setText(String.format("%d,%d\nCOVER", piece.getRow(), piece.getCol()));
                } else if(piece.isLate()) {
                    label.setText(String.format("%d,%d\nCAPTURE", piece.getRow(), piece.getCol()));
                } else {
                    // The state to display
                    label.setText(String.format("%d,%d\n%s", piece.getRow(), piece.getCol(), piece.getState().getProgram().getName()));
                }
            } else {
                label.setText(String.format("%d,%d", piece.getRow(), piece.getCol()));
            }
            label.draw(batch, parentAlpha);
        }
    }

    /** Updates the label location to match the new location. */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        assert label != null;
        // The label sits at the right edge and vertical middle of the piece. It is positioned only
        // here, not in draw().
        label.setPosition(getX() + getWidth(), getY() + getHeight()/2);
    }
}

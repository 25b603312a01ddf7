/*
 * Draws a backdrop region and a particle effect under each piece actor added to it. The
 * constructor clones a fixed pool of particle effects, and the i-th piece in the list is paired
 * with the i-th effect. addPiece starts the effect at the new index, removePiece pops pieces from
 * the end and hides their effects, and clearEffects hides everything. draw paints all particles
 * first, then the backdrop and the piece itself for each piece, so this group is what draws the
 * pieces it holds.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.valretia.PUIG2.actors.widgets.IKIGroup;
import com.valretia.PUIG2.actors.widgets.IKIParticles;

public class HexEffects extends IKIGroup {


	protected final Array<PieceActor> pieces;
	protected final Array<IKIParticles> particles;
	protected final TextureRegion region;
	float insetY;
	float insetX;
	float drawHeight;
	float drawWidth;
	/**
     * Shared default instance.
     */
    public static HexEffects DEFAULT = new EmptyPieceView();
    
    /**
     * Leaves every field null or zero; it is used for DEFAULT.
     */
    HexEffects() {
    	pieces = null;
    	particles = null;
    	region = null;
    	insetY = 0;
    	insetX = 0;
    	drawHeight = 0;
    	drawWidth = 0;
    }

	/**
	 * capacity caps the number of pieces; adding one more makes particles.get throw
	 * IndexOutOfBoundsException in showEffect.
	 */
	public HexEffects(final int capacity, final TextureRegion region, final IKIParticles particles) {
		pieces = new Array<PieceActor>(capacity);
		this.particles = new Array<IKIParticles>(capacity);
		this.region = region;
		
   		insetX = 10;
   		insetY = 10;
   		drawWidth  = BoardDimensions.totalWidth * 1.4f;
   		drawHeight = BoardDimensions.tileHeight * 1.4f;
		this.setPosition(0, 0);
    	for (int i = 0; i < capacity; ++i) {
    		IKIParticles fx = (IKIParticles) particles.cloneWidget(this);
    		fx.setName(String.format("hexUnder%d",i));
    		fx.setPosition(960, 500);
    		fx.setVisible(false);
    		fx.setTouchable(Touchable.disabled);
    		fx.setLoop(false);
    		this.particles.add(fx);
    	}
    }
	
    private void hide(int index) {
    	final IKIParticles fx = particles.get(index);
    	fx.setVisible(false);
    	fx.setActive(false);
    }
    
    private void showEffect(final PieceActor pac, final int index) {
    	final IKIParticles fx = particles.get(index);
    	if (!fx.isVisible()) {

    		// The ratio is unitSize / 62 capped at 1; a unitSize of 31 gives 0.5, which places the
    		// effect at (35, 30) from the piece and halves its scale.
    		float ratio = Math.min(1.0f, BoardDimensions.unitSize / 62.0f);
    		enabling = ratio;
    		    		
    		fx.setPosition(pac.getX()+70*ratio, pac.getY()+60*ratio);
    		fx.toFront();
    		fx.colorize(pac.getPiece().getKind().getColor());
    		fx.setScaleEffect(ratio);
    		fx.setActive(true);
    		fx.show();
    	}
    }

    float enabling = Math.min(1.0f, BoardDimensions.unitSize / 62.0f);

    /**
     * Insets become 20% of the board's total width and tile height.
     */
    public void updateSizes() {
   		drawWidth  = BoardDimensions.totalWidth * 1.4f;
   		drawHeight = BoardDimensions.tileHeight * 1.4f;
   		insetX	   = BoardDimensions.totalWidth * 0.20f;
   		insetY	   = BoardDimensions.tileHeight * 0.20f;
    }
    
	public void addPiece(PieceActor pac) {
		pieces.add(pac);
		showEffect(pac, pieces.size-1);
	}
	
	public void clearEffects() {
		for (int i = 0; i < pieces.size; ++i) {
			hide(i);
		}
		pieces.clear();
		for (IKIParticles fx : particles) {
			fx.setVisible(false);
			fx.setActive(false);
		}
	}
	
	public void removePiece(PieceActor pac) {
		// pops pieces from the end until pac has been removed
		for (int i = pieces.size-1; i >=0; --i) {
			// If pac is not in the list, the loop empties it completely, hiding every effect used.
			hide(pieces.size-1);
			final PieceActor other = pieces.pop();
			if (other == pac) {
				break;
			}
			
		}
	}

	@Override
	public void dispose() {
		for (IKIParticles fx : particles) {
			fx.dispose();
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		for (IKIParticles fx : particles) {
			fx.draw(batch, alpha);
		}
		
    	for (final PieceActor a : pieces) {
       		// Sizes are recomputed every frame from BoardDimensions: the backdrop is 1.4 times the
       		// board size and shifted left by 15% and down by 13% of that size.
       		drawWidth  = BoardDimensions.totalWidth * 1.4f;
       		drawHeight = BoardDimensions.tileHeight * 1.4f;
       		
       		float x = a.getX() - drawWidth * 0.15f;
       		float y = a.getY() - drawHeight * 0.13f;
    		batch.draw(region, x, y, drawWidth, drawHeight);
			a.draw(batch, alpha);
    	}

	}

}

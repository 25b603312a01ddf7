/*
 * Runs the capture animation layer for a hex board: matched tiles blink in place, get optional
 * spark or glow particles, then fly along a path toward a goal or a configured point. The
 * constructor builds two per-cell actor grids, goal pulse images and seeded particle pools from
 * the board and particle set. showFlights starts the effects and hands each tile to the active
 * handler. draw advances the in-place cells and updateMovers on every frame. updateMovers reports
 * finished flights through onFlightEnd, onQueueEmpty and eventSink.
 */
package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.PUIG2.actors.EditableWidget;
import com.valretia.PUIG2.actors.widgets.IKIGroup;
import com.valretia.PUIG2.actors.widgets.IKIImage;
import com.valretia.PUIG2.actors.widgets.IKIParticles;
import com.valretia.dragonscales.SharedGameState;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.Goal;
import com.valretia.dragonscales.boards.HexTile;
import com.valretia.dragonscales.boards.BoardTarget;
import com.valretia.dragonscales.scenes.extra.SceneScaling;
import com.valretia.osiki.extra.Callback;

public class CaptureEffectsLayer extends IKIGroup {

  /**
   * Owned clones are removed from their current parent as well as disposed, because showFlights
   * adds sparks, images and glows to this layer's parent rather than to the layer.
   */
  @Override public void dispose() {
    super.dispose();

    for (EditableWidget a : ownedActors) {
      a.dispose();
      ((Actor)a).remove();
    }

    for (ObjectMap.Entry<Goal,ImageBurst> entry : cellFades)
      entry.value.dispose();

    for (PieceActor pv : cells)
      if (pv != null)
        pv.remove();

    movement.disposePending();
  }

  final int columns;
    final int rows;

    /**
     * Cells are stored column-major: index = rows*col + row, so with 5 rows, (2,3) maps to 13;
     * out-of-range coordinates give null, as do holes in the hex grid.
     */
    protected PieceActor cellAt(int col, int row) {
        if (col < 0 || row < 0 || col >= columns || row >= rows) return null;
        assert rows*col+row >= 0;
        assert rows*col+row < cells.size;
        return cells.get(rows*col+row);
    }
    /**
     * Same index rule as cellAt, but over the hidden flying copies.
     */
    protected PieceActor cellViewAt(int col, int row) {
        if (col < 0 || row < 0 || col >= columns || row >= rows) return null;
        assert rows*col+row >= 0;
        assert rows*col+row < cellViews.size;
        return cellViews.get(rows*col+row);
    }
  /**
   * Set by configure and used only as the destination base in spawnRandomFlight.
   */
  float originX, originY;
  final FlyAlongPathManager movement;
  /**
   * Blinking in-place copies: not children, so draw acts and draws them by hand; null where the
   * grid has no cell.
   */
  final Array<PieceActor> cells;
  /**
   * Flying copies, added as hidden children; same layout and null holes as cells.
   */
  final Array<PieceActor> cellViews;
  /**
   * Filled by the goals panel; flyToGoal uses each value as the goal's X coordinate.
   */
  final ArrayMap<Goal, Float> cellScales;
  final ArrayMap<Goal, ImageBurst> cellFades;
  final BoardTarget board;
  /**
   * Flying copies currently in the air, each with the path effect that positions it.
   */
  final ArrayMap<PieceActor, FlyAlongPathEffect> movers = new ArrayMap<PieceActor, FlyAlongPathEffect>();

  public ArrayMap<Goal, Float> getCellScales() {
    return cellScales;
  }

  /**
   * Advances every path effect, then walks the map in order. Finished flights are dropped and
   * reported. Live ones are moved to the effect's position, with their paired particles kept above
   * them.
   */
  protected void updateMovers(float dt) {

    if (movers.size == 0) return;

    movement.update(dt);

    for (int idx = 0; idx < movers.size; idx++) {
      PieceActor piv = movers.getKeyAt(idx);
      FlyAlongPathEffect mover = movers.get(piv);
      if (!mover.active) {
        movers.removeKey(piv);
        // removeKey shifts later entries down, so the index is stepped back to avoid skipping the
        // next flyer.
        idx--;

        onFlightEnd.run(piv);
        // Only the flight that empties the map triggers the batch-complete notifications; the
        // event is suppressed when the move handler is active.
        if (movers.size == 0) {
          if (!isAutoMode())
            fire("boardCapturedScales");
          onQueueEmpty.run(null);
        }

        piv.clearActions();
        piv.setVisible(false);

      } else {
        // Offsets the actor so it trails the effect point by 20 units on each axis.
        piv.setPosition(mover.getX() - 20f, mover.getY() - 20f);
        piv.toFront();

        // Raising the spark and its image after the flyer keeps them drawn on top of it.
        IKIParticles spark = sparks.get(piv);
        if (spark != null) {
          spark.toFront();
          imageFor(spark).toFront();
        }

        IKIParticles glow = glows.get(piv);
        if (glow != null) {
          glow.toFront();
        }
      }
    }
  }



  /**
   * Order matters: static cells first, then movers are updated, so children drawn by super.draw
   * use this frame's flight positions.
   */
  @Override public void draw(Batch batch, float parentAlpha) {

    batch.setColor(Color.WHITE);

    for (PieceActor pv : cells) {
      if (pv != null) {
        pv.act(Gdx.graphics.getDeltaTime());
        pv.draw(batch, parentAlpha);
      }
    }

    updateMovers(Gdx.graphics.getDeltaTime());

    super.draw(batch, parentAlpha);
  }

  /**
   * Pairing of flyer to particles; spawnFlyerAt stores null when a tile has none, so get returns
   * null and the raise step is skipped.
   */
  final ArrayMap<PieceActor, IKIParticles> sparks = new ArrayMap<PieceActor, IKIParticles>();
  final ArrayMap<PieceActor, IKIParticles> glows = new ArrayMap<PieceActor, IKIParticles>();

  /**
   * Index 0 of each pool is the template built in the constructor; obtain methods never return it.
   */
  final Array<IKIParticles> sparkPool;
  final Array<IKIParticles> glowPool;

  final ArrayMap<IKIParticles, IKIImage> sparkImages;

  public IKIImage imageFor(IKIParticles pea) {
    return sparkImages.get(pea);
  }

  /**
   * Reuses the first inactive spark after the template, resetting its effect. Otherwise it clones
   * the template and its paired image, registering both for disposal.
   */
  public IKIParticles obtainSpark() {

    for (int i = 1; i < sparkPool.size; i++) {
      IKIParticles s = sparkPool.get(i);
      if (!s.isActive()) {
        s.getParticleEffect().reset();
        return s;
      }
    }

    // Else, clone.

    IKIParticles s = (IKIParticles) sparkPool.first().cloneWidget(this);
    ownedActors.add(s);
    s.setLoop(false);
    s.setVisible(false);
    s.setTouchable(Touchable.disabled);
    sparkPool.add(s);

    IKIImage i = (IKIImage) sparkImages.get(sparkPool.first()).cloneWidget(this);
    ownedActors.add(i);
    i.setVisible(false);
    i.setTouchable(Touchable.disabled);
    sparkImages.put(s, i);

    return s;
  }

  /**
   * Same reuse-or-clone scheme as obtainSpark, but with no paired image.
   */
  public IKIParticles obtainGlow() {

    for (int i = 1; i < glowPool.size; i++) {
      IKIParticles s = glowPool.get(i);
      if (!s.isActive()) {
        s.getParticleEffect().reset();
        return s;
      }
    }

    IKIParticles emitter = (IKIParticles) glowPool.first().cloneWidget(this);
    ownedActors.add(emitter);
    emitter.setLoop(false);
    emitter.setVisible(false);
    emitter.setTouchable(Touchable.disabled);
    glowPool.add(emitter);
    return emitter;
  }


  private void fire(String msg)
  {
    eventSink.run(msg);
  }



  /**
   * Grid dimensions come from the prototype board. Both actor arrays get one slot per grid index,
   * with null where the hex grid has no cell. Each goal gets an ImageBurst, and each particle pool
   * is seeded with one template clone.
   */
  public CaptureEffectsLayer(Board proto, ParticleSet set) {

    assert(proto != null);

    IKIImage cellSpark = set.image;
    IKIParticles flightSpark = set.sparkles;
    IKIParticles cellGlow = set.glow;
    IKIImage backPiece = set.backImage;
    IKIParticles goalFlash = set.trail;

    columns = proto.getRowCount();
    rows = proto.getColCount();


    this.board = proto.getLevelGoals();

    cells = new Array<PieceActor>(columns*rows);

    cellViews = new Array<PieceActor>(cells.size);

    // Each real cell's actor is attached to a fresh HexTile rather than the board's tile.
    for (int i = 0; i < columns*rows; i++) {

      if (proto.getHexGrid().getCell(i) == null) {
        cells.add(null);
        continue;
      }

      PieceActor cell = new PieceActor();

      HexTile dummy = new HexTile();
      dummy.attachView(cell);

      cells.add(cell);
    }

    for (PieceActor pv : cells) {

      if (pv == null) {
        cellViews.add(null);
        continue;
      }

      PieceActor cv = new FlybackHexView();

      HexTile dummy = new HexTile();
      dummy.attachView(cv);

      // Flying copies stay hidden until a flight starts
      cv.setVisible(false);
      addActor(cv);

      cellViews.add(cv);
    }

    // Goal positions must be collected before the fades loop, which creates one burst per
    // collected goal.
    cellScales = new ArrayMap<Goal, Float>();
    ((GoalsPanel)board.getViews().first()).collectGoalPositions(cellScales);

    cellFades = new ArrayMap<Goal, ImageBurst>();
    for (ObjectMap.Entry<Goal, Float> e : cellScales.entries()) {
      cellFades.put(e.key, new ImageBurst(cellSpark, 32, 0f));
      addActor(cellFades.get(e.key));
    }

    movement = new FlyAlongPathManager(this, flightSpark);

    sparkPool = new Array<IKIParticles>();
    sparkImages = new ArrayMap<IKIParticles, IKIImage>();

    // Spark template comes from the set's glow, with a clone of the back image as its paired
    // image.
    IKIParticles s = (IKIParticles) cellGlow.cloneWidget(this);
    ownedActors.add(s);
    s.setLoop(false);
    s.setVisible(false);
    s.setTouchable(Touchable.disabled);
    sparkPool.add(s);

    IKIImage i = (IKIImage) backPiece.cloneWidget(this);
    ownedActors.add(i);
    i.setVisible(false);
    i.setTouchable(Touchable.disabled);
    sparkImages.put(s, i);

    glowPool = new Array<IKIParticles>();

    IKIParticles emitter = (IKIParticles) goalFlash.cloneWidget(this);
    ownedActors.add(emitter);
    emitter.setTouchable(Touchable.disabled);
    emitter.setLoop(false);
    emitter.setVisible(false);
    glowPool.add(emitter);
  }

  /**
   * Tiles handed to showFlights since the list was last cleared.
   */
  final Array<HexTile> tiles = new Array<HexTile>();

  public Array<HexTile> getTiles() {
    return tiles;
  }

  IKIParticles lastSpark = null;
  IKIParticles lastGlow = null;
  boolean flying = false;

  /**
   * Each tile is appended to tiles. Its in-place cell is moved onto the tile's board view and
   * copies its kind and state. An enabling tile gets a spark and a rising image; a late tile gets
   * a glow tinted to its kind. The cell then blinks, and activeHandler receives the tile.
   */
  public void showFlights(Array<HexTile> flights) {

    flying = false;
    tiles.addAll(flights);
    final Group sink = getParent();
    for (HexTile ht : flights) {
      final PieceActor cellView = cellAt(ht.getRow(), ht.getCol());
      if (cellView == null) continue;

      // Get the position of the source
      PieceActor source1 = (PieceActor)ht.getViews().first();
      cellView.setPosition(source1.getX(), source1.getY());
      cellView.getPiece().setKind(ht.getKind());
      cellView.getPiece().setState(ht.getState());

      // Effect scale never exceeds 1: a unit size of 31 gives 0.5, while 62 or more gives 1.
      final float s = Math.min(1f, BoardDimensions.unitSize / 62f);
      final float[] offsets = new float[] {
                      -12f,
                      50f,
                      36f
      };

      // lastSpark and lastGlow remember the latest particles so spawnFlyerAt can pair them with
      // the flyer.
      if (ht.isEnabling()) {

        IKIParticles spark = obtainSpark();
        lastSpark = spark;
        sink.addActor(spark);
        spark.setPosition(cellView.getX() + SceneScaling.scaleX(offsets[0] + 34), cellView.getY() + SceneScaling.scaleY(offsets[1]));
        spark.toFront();

        spark.setScaleEffect(s);
        spark.setActive(true);
        spark.show();

        IKIImage i = imageFor(spark);
        sink.addActor(i);
        i.setPosition(cellView.getX() + SceneScaling.scaleX((offsets[0] + 49f)) * s, cellView.getY() + SceneScaling.scaleY(offsets[1]));
        i.toFront();

        i.setVisible(false);
        float time = 1.7f;
        i.clearActions();
        // Over 1.7s the image rises by the scaled 200 units, fades out and grows by 0.2 over its
        // base scale, then hides.
        i.addAction(Actions.sequence(Actions.alpha(1f), Actions.scaleTo(s, s), Actions.show(),
                Actions.parallel(Actions.moveBy(0, SceneScaling.scaleY(offsets[2] + 164f), time), Actions.fadeOut(time), Actions.scaleTo(0.2f + s, 0.2f + s,  time)),
                Actions.hide()));
      }
      else if (ht.isLate()) {

        IKIParticles flash = obtainGlow();
        flash.colorize(cellView.getPiece().getKind().getColor());

        lastGlow = flash;
        sink.addActor(flash);
        flash.setPosition(cellView.getX() + SceneScaling.scaleX(offsets[0] + 80f) * s, cellView.getY() + SceneScaling.scaleY(offsets[1] + 5f) * s);
        flash.toFront();

        flash.setScaleEffect(s);
        flash.setActive(true);
        flash.show();
      }

      cellView.clearActions();
      cellView.toFront();
      cellView.setVisible(true);
      cellView.getPiece().setFlagged(true);

      // Each blink takes 0.02 + 0.07 + 0.02 + 0.07 = 0.18s, so three blinks last 0.54s before the
      // cell hides and is removed.
      float speed = 0.02f;
      int blinks = 3;
      cellView.addAction(
              Actions.sequence(
              Actions.alpha(1.0f),
              Actions.show(),
              Actions.repeat(blinks,
                      Actions.sequence(Actions.alpha(0.0f, speed), Actions.delay(speed * 3.5f), Actions.alpha(1f, speed), Actions.delay(speed * 3.5f))),
              Actions.hide(),
              Actions.run(new ActorRemover(this, cellView))
      ));

      // The handler is chosen by configure; isAutoMode compares it against the move handler.
      activeHandler.run(ht);
    }
  }

  // Callback to start moving the element to the goal position
  void flyToGoal(HexTile ht) {

    // Move a copy of the tile, not the underlying board's one
    PieceActor source = (PieceActor)ht.getViews().first();

    // Move it
    Goal target = board.getCompatibleTarget(ht);

    // Tiles with no compatible goal get no flight.
    if (target != null) {
      flying = true;
      float dx = -42;
      float destX = cellScales.get(target) + dx;

      // Pulse the target
      ImageBurst fade = cellFades.get(target);
      ((GoalsPanel)board.getViews().first()).pulseGoal(target, 1.7f);

      // Slots 2 and 3 become the destination: a goal at X 500 gives destX 458 and slot 2 = 374, at
      // height 231.
      flightSlots[0] = source.getX();
      flightSlots[1] = source.getY();
      flightSlots[2] = destX - 84f;
      flightSlots[3] = 231f;

      // Do a right-left scheme
      if (source.getX() + 50f > destX) {
        // The random slot ranges depend on whether the source lies right of destX - 50.
        flightSlots[4] = MathUtils.random(10f, 250f);
        flightSlots[5] = MathUtils.random(600f, 900f);

        flightSlots[6] = MathUtils.random(270f, 470f);
        flightSlots[7] = MathUtils.random(100f, 400f);
      }
      // Or a left-right one
      else {
        flightSlots[4] = MathUtils.random(1670f, 1910f);
        flightSlots[5] = MathUtils.random(600f, 900f);

        flightSlots[6] = MathUtils.random(1450f, 1650f);
        flightSlots[7] = MathUtils.random(100f, 400f);
      }

      spawnFlyerAt(ht, flightSlots, fade);
    }
  }



  public Callback onFlightEnd = Callback.NO_OP;
  public Callback onQueueEmpty = Callback.NO_OP;

  float[] flightSlots = new float[8];

  /**
   * Uses the tile's hidden flying copy, placed 35/30 units off the board view. Its flight to
   * (slots[2] + 25, slots[3] + 20) lasts 1.9s and is registered in movers, so updateMovers drives
   * and reports it.
   */
  private void spawnFlyerAt(HexTile ht, float[] slots, ImageBurst fade) {

    PieceActor cv = cellViewAt(ht.getRow(), ht.getCol());

    if (cv == null) return;

    PieceActor source = (PieceActor)ht.getViews().first();

    cv.clearActions();
    cv.setPosition(source.getX() + 35, source.getY() + 30);
    cv.getPiece().setKind(ht.getKind());
    cv.getPiece().setState(ht.getState());

    // Pair it with the last spark and glow, if the tile uses them
    if (ht.isEnabling() && lastSpark != null)
      sparks.put(cv, lastSpark);
    else
      sparks.put(cv, null);

    if (ht.isLate() && lastGlow != null)
      glows.put(cv, lastGlow);
    else
      glows.put(cv, null);

    // Centering the origin makes the scale-down shrink toward the middle of the piece.
    cv.setOrigin(cv.getWidth() / 2, cv.getHeight() / 2);
    cv.toFront();

    float t = 1.9f;
    float destX = slots[2] + 25;
    float destY = slots[3] + 20;

    FlyAlongPathEffect mover = movement.spawn(cv.getX(), cv.getY(), destX, destY, ht.getKind().getColor(), t);
    movers.put(cv, mover);

    // The parallel block lasts 1.55s: the piece shrinks to nothing in 0.7s, while LabelAnimateTask
    // fires at 1.55s with the goal's fade and slots[2], slots[3].
    cv.addAction(Actions.sequence(Actions.alpha(1f), Actions.scaleTo(1.0f, 1.0f), Actions.show(),
            Actions.parallel(Actions.scaleTo(0f, 0f, 0.7f, Interpolation.circleIn), Actions.sequence(Actions.delay(1.55f), Actions.run(new LabelAnimateTask(this, fade, slots[2], slots[3])))),
            Actions.hide()
    ));
  }

  /**
   * Flies a tile toward the configured origin instead of a goal, passing no fade. It does nothing
   * when no current board is set.
   */
  final void spawnRandomFlight(HexTile ht) {

    if (SharedGameState.getCurrentBoard() == null) return;

    // Move a copy of the tile, not the underlying board's one
    PieceActor source = (PieceActor)ht.getViews().first();

    // Move it
    float dx = 50;
    float destX = originX + dx;

    float destY = originY;

    // With originX 300 the destination slot is 300 + 50 - 84 = 266, and the mover ends at X 291.
    flightSlots[0] = source.getX();
    flightSlots[1] = source.getY();
    flightSlots[2] = destX - 84f;
    flightSlots[3] = destY;

    // Do a left-right scheme
    flightSlots[4] = MathUtils.random(10f, 250f);
    flightSlots[5] = MathUtils.random(600f, 900f);
    flightSlots[6] = MathUtils.random(270f, 470f);
    flightSlots[7] = MathUtils.random(700f, 1000f);

    spawnFlyerAt(ht, flightSlots, null);
  }


  private boolean isAutoMode(){
    return activeHandler == moveHandler;
  }

  private final Callback defaultHandler = new ViewClickForwarder(this);
  private final Callback moveHandler = new BoardMoveListener(this);

  private Callback activeHandler = defaultHandler;

  /**
   * auto selects the move handler, which also silences the boardCapturedScales event in
   * updateMovers.
   */
  public void configure(boolean auto, float cx, float cy) {
    this.activeHandler = auto ? moveHandler : defaultHandler;
    this.originX = cx;
    this.originY = cy;
  }

  public Callback eventSink = Callback.NO_OP;
  /**
   * Every clone made by the constructor or the obtain methods, disposed and removed together in
   * dispose.
   */
  private Array<EditableWidget> ownedActors = new Array<EditableWidget>();

}

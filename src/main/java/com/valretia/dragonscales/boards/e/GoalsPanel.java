package com.valretia.dragonscales.boards.e;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.valretia.PUIG2.actors.widgets.IKIGroup;
import com.valretia.PUIG2.actors.widgets.IKILabel;
import com.valretia.PUIG2.ui.UiDefaults;
import com.valretia.dragonscales.boards.ActionType;
import com.valretia.dragonscales.boards.Board;
import com.valretia.dragonscales.boards.Goal;
import com.valretia.dragonscales.boards.GoalCapture;
import com.valretia.dragonscales.boards.GoalCollect;
import com.valretia.dragonscales.boards.GoalCover;
import com.valretia.dragonscales.events.Observer;
import com.valretia.dragonscales.events.Subject;

/**
 * Shows one label group per goal of the attached Board and refreshes the value labels when board
 * actions are notified.
 */
public class GoalsPanel extends IKIGroup implements Observer<ActionType> {
    ObjectMap<Goal, Actor> goalActors = new ObjectMap<>();
    ObjectMap<Goal, IKILabel> goalLabels = new ObjectMap<>();
    boolean revealed = false;

    Board board = null;
    final IKILabel labelTemplate = new IKILabel(UiDefaults.getDefaultSkinKey(), "default");

    /**
     * Holds the position of the next goal column. rebuild does not reset nextX, so each attach
     * continues to the right of the previous one.
     */
    float nextX = 530, rowY = 260;

    public GoalsPanel(HexBindings bindings) {}

    private Actor createCaptureActor(GoalCapture goal) {
        Group grp = new Group();
        // The value label is stored per goal so animateCompletion can find it later.
        IKILabel lblVal = addLabel(labelTemplate, grp, "labelValue", goal.getFormatedProgress());
        addLabel(labelTemplate, grp, "labelKind", "CAPTURE " + goal.getScaleKind().toString()).setPosition(0, 25);

        lblVal.setPosition(0, 5);
        lblVal.setAlignment(Align.right);

        lblVal.setPosition(0, 5);
        lblVal.setAlignment(Align.right);

        goalLabels.put(goal, lblVal);

        return grp;
    }

    private Actor createCollectActor(GoalCollect goal) {
        Group grp = new Group();
        IKILabel lblVal = addLabel(labelTemplate, grp, "labelValue", goal.getFormatedProgress());
        addLabel(labelTemplate, grp, "labelKind", "COLLECT " + goal.getScaleKind().toString()).setPosition(0, 25);

        lblVal.setPosition(70, 5);
        lblVal.setAlignment(Align.right);

        goalLabels.put(goal, lblVal);

        return grp;
    }

    private Actor createCoverActor(GoalCover goal) {
        Group grp = new Group();
        IKILabel lblVal = addLabel(labelTemplate, grp, "labelValue", goal.getFormatedProgress());
        addLabel(labelTemplate, grp, "labelKind", "COVER").setPosition(0, 25);

        lblVal.setPosition(0, 5);
        lblVal.setAlignment(Align.right);

        goalLabels.put(goal, lblVal);
        return grp;
    }

    /**
     * An unhandled kind returns null, and rebuild skips it.
     */
    private Actor createActor(Goal goal) {
        switch(goal.getKind()) {
            case CAPTURE:
                return createCaptureActor((GoalCapture) goal);
            case COLLECT:
                return createCollectActor((GoalCollect) goal);
            case COVER:
                return createCoverActor((GoalCover) goal);
        }

        return null;
    }

    /**
     * Labels start centred; callers override the alignment where needed.
     */
    private IKILabel addLabel(IKILabel template, Group parent, String name, String text) {
        IKILabel label = (IKILabel) template.cloneWidget(parent);
        label.setAlignment(Align.center);
        label.setName(name);
        label.setText(text);
        return label;
    }

    private void rebuild() {
        // This removes the old actors, but the goal maps are not cleared. Entries are only
        // overwritten by goals that appear again.
        clear();

        for (Goal goal : board.getGoals()) {
            final Actor act = createActor(goal);
            if (act != null) {
                addActor(act);
                place(act);
                goalActors.put(goal, act);
            }
        }
    }

    private void place(Actor act) {
        act.setPosition(nextX, rowY);
        // Columns step by 140, for example 530, 670, 810.
        nextX += 140;
    }


    private void completeGoal(Goal goal) {

        scheduleCompletion(goal, 1.5f);
    }

    private void scheduleCompletion(Goal goal, float delay) {
        animateCompletion(goal, delay);
    }

    private void completeAll() {
        // Every goal gets the same 1.5 s delay, so the order only affects which action is
        // scheduled first.
        for (int i = board.getGoals().size - 1; i >= 0; --i) {
            completeGoal(board.getGoals().get(i));
        }
    }

    private void animateCompletion(final Goal goal, float delay) {
        goal.getProgress();

        // The goal must have been built by rebuild. Otherwise get returns null and clearActions
        // throws.
        final IKILabel lbl = goalLabels.get(goal);
        // Clearing makes a repeated notification restart the delay. Only the last one within 1.5 s
        // runs the updater.
        lbl.clearActions();

        lbl.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(new GoalLabelUpdater(this, goal, lbl))
                        ));
    }

    @Override
    public void onAttach(Subject<ActionType> subject) {
        // The subject must be a Board, or the cast throws. onNotify relies on board being set here
        // first.
        board = (Board) subject;
        rebuild();
    }

    @Override
    public void onNotify(ActionType e, Object... args) {
        switch (e) {
            case PLAY:
                if (!revealed) {
                    completeAll();
                }
                break;
            case HEXAGON_CONQUERED:
                completeAll();
                break;
            case COPY:
                completeAll();
                break;
        }
    }

    @Override
    public void onDetach(Subject<ActionType> subject) {

    }
}

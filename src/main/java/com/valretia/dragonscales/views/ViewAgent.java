/*
 * Keeps an ordered list of DisplayView listeners and sends each enum event to them in attach
 * order. attachView and detachView also call the view's onAttach or onDetach with this agent.
 * attachView does not check for duplicates, so a view attached twice is notified twice.
 */
package com.valretia.dragonscales.views;

import com.badlogic.gdx.utils.Array;

public class ViewAgent<E extends Enum<E>>
{
    Array<DisplayView<E>> attachedViews = new Array<DisplayView<E>>();

    public void attachView(DisplayView<E> displayView)
    {
        attachedViews.add(displayView);
        displayView.onAttach(this);
    }

    public void detachAllViews()
    {
        // Iterate over a copy, detachView removes from attachedViews
        for (DisplayView<E> view : new Array<DisplayView<E>>(attachedViews))
             detachView(view);
    }

    public boolean detachView(DisplayView<E> displayView)
    {
        // onDetach runs even when the view was never attached. removeValue compares by identity,
        // removes only the first occurrence, and returns false when nothing matched.
        displayView.onDetach(this);
        return attachedViews.removeValue(displayView, true);
    }

    public Array<DisplayView<E>> getViews()
    {
        // Returns the live list, not a copy.
        return attachedViews;
    }

    public void notifyView(E event, Object... userArgs)
    {
        for (DisplayView<E> view : attachedViews)
        {
            view.onNotify(event, userArgs);
        }
    }
}

/*
 * Listener that a ViewAgent attaches, detaches and notifies with enum events.
 */
package com.valretia.dragonscales.views;

public interface DisplayView<E extends Enum<E>>
{
    void onAttach(ViewAgent<E> agent);
    void onNotify(E event, Object... userArgs);
    void onDetach(ViewAgent<E> agent);
}

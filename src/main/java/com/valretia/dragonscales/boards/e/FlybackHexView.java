/*
 * Adds nothing to PieceActor, so it behaves exactly as that class.
 */
package com.valretia.dragonscales.boards.e;

public class FlybackHexView extends PieceActor{
}

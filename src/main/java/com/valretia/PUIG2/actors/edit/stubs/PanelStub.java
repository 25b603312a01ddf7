/*
 * Class that declares no fields or methods; its instances carry no state.
 */
package com.valretia.PUIG2.actors.edit.stubs;

public class PanelStub {
}

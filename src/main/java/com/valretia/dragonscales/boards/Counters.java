/*
 * Holds two mutable int counters, primary and secondary, which reset sets to zero.
 */
package com.valretia.dragonscales.boards;

public class Counters {
    
    public int primary;
    public int secondary;
    
    public Counters() {
        reset();
    }
    
    public void reset() {
        secondary = 0;
        primary = 0;
    }
    
}

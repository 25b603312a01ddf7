/*
 * A fixed table of eighteen colosseum buttons, each with a slot, a level and four string keys. The
 * slots cover 0 to 17 once each, and when the constants are sorted by slot their levels never
 * decrease, running from 1 to 10. Callers read the public final fields directly or walk the
 * read-only all list.
 */
package com.valretia.dragonscales.scenes.extra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ColosseumButtonDescription {
    Baltazar      (  8,  5,   "selBaltazar",   "lockBaltazar",   "doneBaltazar",   "readyBaltazar"),
    Egipcia       ( 13,  8,    "selEgipcia",    "lockEgipcia",    "doneEgipcia",    "readyEgipcia"),
    Sirena        (  7,  4,     "selSirena",     "lockSirena",     "doneSirena",     "readySirena"),
    DarkMentor    ( 17, 10, "selDarkMentor", "lockDarkMentor", "doneDarkMentor", "readyDarkMentor"),
    Derkestan     (  1,  1,  "selDerkestan",  "lockDerkestan",  "doneDerkestan",  "readyDerkestan"),
    DonJuan       (  5,  3,    "selDonJuan",    "lockDonJuan",    "doneDonJuan",    "readyDonJuan"),
    Elf           ( 16, 10,        "selElf",        "lockElf",        "doneElf",        "readyElf"),
    Frozzeil      ( 11,  7,   "selFrozzeil",   "lockFrozzeil",   "doneFrozzeil",   "readyFrozzeil"),
    Gnome         (  3,  2,      "selGnome",      "lockGnome",      "doneGnome",      "readyGnome"),
    Ishmmadur     ( 10,  6,  "selIshmmadur",  "lockIshmmadur",  "doneIshmmadur",  "readyIshmmadur"),
    Lilith        ( 15, 10,     "selLilith",     "lockLilith",     "doneLilith",     "readyLilith"),
    Ogre          ( 14,  9,       "selOgre",       "lockOgre",       "doneOgre",       "readyOgre"),
    Rebecca       (  4,  2,    "selRebecca",    "lockRebecca",    "doneRebecca",    "readyRebecca"),
    Shenmir       (  9,  5,    "selShenmir",    "lockShenmir",    "doneShenmir",    "readyShenmir"),
    Sigfrieed     (  6,  4,  "selSigfrieed",  "lockSigfrieed",  "doneSigfrieed",  "readySigfrieed"),
    Sobeek        (  0,  1,     "selSobeek",     "lockSobeek",     "doneSobeek",     "readySobeek"),
    Wildheen      (  2,  1,   "selWildheen",   "lockWildheen",   "doneWildheen",   "readyWildheen"),
    Yela          ( 12,  7,       "selYela",       "lockYela",       "doneYela",       "readyYela"),
    ;

    /**
     * Holds the constants in declaration order, not slot order, so finding a button by slot means
     * comparing the slot field. The list cannot be modified, and any new constant appears in it
     * automatically.
     */
    public static final List<ColosseumButtonDescription> all = Collections.unmodifiableList(Arrays.asList(values()));

    /**
     * Each constant has its own slot from 0 to 17.
     */
    public final int slot;
    /**
     * Several constants share a level; for example, Sobeek, Derkestan and Wildheen all have level
     * 1.
     */
    public final int level;
    /**
     * Each of the four keys is the prefix sel, lock, done or ready followed by the constant's
     * name, as in selYela.
     */
    public final String selectedKey;
    public final String lockedKey;
    public final String doneKey;
    public final String readyKey;

    ColosseumButtonDescription(int slot, int level, String selectedKey, String lockedKey, String doneKey, String readyKey) {
        this.slot = slot;
        this.level = level;
        this.selectedKey = selectedKey;
        this.lockedKey = lockedKey;
        this.doneKey = doneKey;
        this.readyKey = readyKey;
    }
}

/*
 * Holds the game's English display strings in a static table keyed by integers, plus a second
 * table that turns speaker-name keys into consecutive zero-based indices. Both tables are filled
 * once by the static block when the JVM initializes the class, so no setup call has to come first.
 * Text is read through getMessage, which falls back to a fixed marker string for unknown keys
 * instead of returning null. Keys sit in numbered bands with gaps between them, such as interface
 * and tutorial text, dialog, short battle lines, names, story and closing text. Some values carry
 * libGDX color markup or java.util.Formatter specifiers, which whatever displays them must handle.
 */
package com.valretia.dragonscales.scenes.extra;

import com.badlogic.gdx.utils.ArrayMap;

/**
 * Language: English
 */
public class MessageBase {
    /**
     * Insertion-ordered libGDX ArrayMap from integer key to text, backed by parallel key and value
     * arrays. A lookup compares keys with equals and scans linearly, so its cost depends on where
     * the key was inserted, not on its numeric value. The final reference cannot be reassigned,
     * but any class in this package can still put or remove entries; within this class only the
     * static block writes to it. Putting an existing key again replaces its value in place rather
     * than adding a second entry.
     */
    static final ArrayMap<Integer, String> messages = new ArrayMap<Integer, String>();
    /**
     * Public table from a speaker-name key in the 400–417 band of messages to a zero-based index.
     * It holds exactly the 18 pairs put in the static block, and each index from 0 to 17 appears
     * once. A key outside that band is absent, so ArrayMap.get returns null for it, and unboxing
     * that null into an int throws NullPointerException.
     */
    public static final ArrayMap<Integer, Integer> speakerIndex = new ArrayMap<Integer, Integer>();

    static {
        // Keys 0–149 are inserted in ascending order. The JVM runs this block once, before the
        // first use of the class, so getMessage always sees the full table.
        messages.put(0, "DragonScales 2: Beneath a Bloodstained Moon");
        // Text in [#A52A2A]...[] is libGDX BitmapFont color markup: the bracketed color is pushed
        // and the empty [] pops back to the previous color. The tags become colors only when the
        // drawing font has markup enabled; otherwise they print as literal text. Every opening tag
        // needs a matching [] or the following text stays colored, and a literal bracket would
        // have to be written as [[.
        messages.put(1, "Welcome to the tutorials! In DragonScales you'll have to place scales on [#A52A2A]contiguous cells[] to form [#A52A2A]combinations of scales having the same color.[]  Some cells of the above board are numbered to help you to get familiar with the game. Close this message and [#A52A2A]try tapping such cells in order![]");
        messages.put(2, "Great! You're already in the second tutorial! Sometimes a single play will allow you to form several combinations at once. Try it!");
        // The runs of \n in this entry, in keys 4–8 and 10, and in key 34 insert empty lines into
        // the laid-out text. The height of each gap depends on how many newlines there are, so
        // adding or removing one moves everything drawn after it.
        messages.put(3, "This is the last tutorial! I'm sure you don't need number guides anymore. Just a nice tip: after you place a scale on the board, [#A52A2A]you might undo your play by tapping on it.[] However, it only works if such scale is being highlighted as follows: \n\n\n\n\n");
        messages.put(4, "This level contains a [#A52A2A]new kind of scale:[] \n\n\n\nUse your regular DragonScales to combine and capture these special scales. Close this message and [#A52A2A]practice by placing your first scales in the numbered cells.[]");
        messages.put(5, "The above board has several cells with a [#A52A2A]Rune Stamp[]:\n\n\n\n\nYou have to clear such stamps by forming combinations on their cells.");
        messages.put(6, "Great! This board has a [#A52A2A]Bag of Coins![] \n\n\n\n\nTo take this bag you have to form a combination which includes the cell with the bag. Piece of cake!");
        messages.put(7, "That's a [#A52A2A]Switch[] to displace some cells of the board: \n\n\n\n\nForm a combination including the switch to activate it and [#A52A2A]reach to previously inaccessible areas of the board![]");
        messages.put(8, "Bombs! A [#A52A2A]bomb[] will be able to break the [#A52A2A]stone blocks[] on the board. \n\n\n\n\nTo explode a bomb you'll have to form a combination including the cell with the bomb!");
        messages.put(9, "It seems we'll have to defeat him if we want to continue our journey. From time to time, he might place random scales on the board to hinder our plays. But don't panic! [#A52A2A]Just form combinations of scales[] and you'll be fine! [#A52A2A]Tip: Combinations having more than 3 scales will be stronger.[]");
        messages.put(10, "Things are getting more complicated! Rebecca can use [#A52A2A]Wicked Potions![] \n\n\n\n[#A52A2A]Beware![] If you form any combination on cells having Wicked Potions then [#A52A2A]Rebecca will recover some of her energy![] Play wisely!");
        messages.put(11,"It's been a long way! She will be a formidable opponent, but [#A52A2A]you're already a master of DragonScales.[] We can beat her and put an end to her evil influence! We can do it!");
        // Formatter pattern with one %s. getMessage returns it unexpanded, so it has to be
        // formatted before display; for example, String.format(getMessage(12), 7) yields "x 7",
        // because %s turns any argument into its string form.
        messages.put(12, "x %s");
        // Keys 13–15 switch between [BLACK] and [#A52A2A] spans. Each span is closed before the
        // next opens, so the colors alternate and never nest, and the text after the last []
        // returns to the font's own color.
        messages.put(13, "[BLACK]The wonderful[] [#A52A2A]Adventure of Princess Claudine[][BLACK]. Lead Princess Claudine through several levels to put an end to the evil schemes of[] [#A52A2A]Lilith Darksage![]");
        messages.put(14, "[BLACK]Having a difficult day? Bills, taxes, unfair bosses? Then try this[] [#A52A2A]Practice[] [BLACK]mode. Relaxed, with no bosses, and progressive difficulty. Better yet, play as much as you want:[] [#A52A2A]new boards are created every time you play.[]");
        messages.put(15, "[#A52A2A]Battle against all the bosses![] [BLACK]Only for brave souls, warriors wearing thick armors, survivors of medieval rampages! You'll have to defeat all of these bosses to unlock a hidden enemy![]");
        // Keys 16–25 are ten plain names without markup or specifiers, so they can be drawn as
        // they are.
        messages.put(16, "Cave of Initiates");
        messages.put(17, "Sky Islands");
        messages.put(18, "Downfall Land");
        messages.put(19, "The Oblivion Sea");
        messages.put(20, "Soul of Lava");
        messages.put(21, "The Tomb of Dragons");
        messages.put(22, "Winter of Sorrow");
        messages.put(23, "Desert of Doom");
        messages.put(24, "Road of the Damned");
        messages.put(25, "Dark Mountain");
        // Key 26 sits right after the names but holds a rule text. Keys are only identifiers, so a
        // key's numeric neighbors say nothing about how its text is used.
        messages.put(26, "Combine 4 or more DragonScales");
        // Keys 27–29 and 33 are yes-or-no confirmation prompts written as single plain sentences.
        // Changing their wording does not affect any answer handling, because the table stores no
        // answers.
        messages.put(27, "Are you sure you want to exit? You will lose all of this level's achievements.");
        messages.put(28, "You're about to reset this board. You will lose all of this level's achievements. Are you sure?");
        messages.put(29, "Board locked! You cannot place scales on the board. It seems you'll have to reset this level. Do you want to reset now?");
        // Short uppercase labels 30–32 and 35 contain no markup or specifiers.
        messages.put(30, "LEVEL");
        messages.put(31, "SCORE");
        messages.put(32, "SESSION");
        messages.put(33, "You're about to leave this board and go to the Level Selection scene. You will lose all of this level's achievements. Are you sure?");
        messages.put(34, "This board contains some [#A52A2A]Restricted Cells,[] such as: \n\n\n\n\nThese restricted cells only accept scales having its same color.");
        messages.put(35, "TUTORIAL");
        // Keys 36–39 are guidance lines. Key 39 names a fixed count of 15 in its text; the number
        // is part of the string, not a specifier, so it does not follow any value elsewhere.
        messages.put(36, "For this tutorial's sake please tap the numbered cells in order.");
        messages.put(37, "You don't need to tap the scales. Instead, touch the board directly to place scales there.");
        messages.put(38, "For this tutorial's sake, please cancel such red scale by tapping on it!");
        messages.put(39, "Well done! Now you know how to cancel your scales! Go on and [#A52A2A]collect 15 scales[] to complete this level! Good luck!");
        messages.put(40, "Select a level to play");
        messages.put(41, "Locked. You have to finish the previous level.");
        // Key 42 ends with \n and key 43 starts with \n, so text drawn between the two lands on a
        // line of its own, set apart from both.
        messages.put(42, "[BLACK]Congratulations! You've[] [#A52A2A]unlocked a new boss:[]\n");
        messages.put(43, "\n[BLACK]Now you can fight this boss in the[] [#A52A2A]Colosseum Mode.[]\n[BLACK]Beware! It will be a harder challenge![]");
        // Key 44 asks a question, and keys 45 and 46 are two longer answer texts. Key 89 holds a
        // shorter version of the same question under a separate key.
        messages.put(44, "Do you want to play the 3 little tutorial levels?");
        messages.put(45, "Of course I want to play the tutorials! I'm ready to take the first step toward DragonScales mastery!");
        messages.put(46, "No. I'm already familiar with DragonScales 2. Please take me to the scales battlefield. Now.");
        // The [][#A52A2A] sequence closes the [BLACK] span and immediately pushes a new color, so
        // the mode name is drawn in the highlight color.
        messages.put(47, "[BLACK]Please, choose your opponent below. Most opponents will be unlocked as you beat them in [][#A52A2A]Adventure Mode.[]");
        // Keys 48–65 describe the opponents. Each starts with the name in [#A52A2A] followed by a
        // [BLACK] span. Their order matches speakerIndex: the entry for index i is key 48 + i. For
        // example, speakerIndex maps 412 to 9, and key 57 starts with the same name that key 412
        // holds. Several names contain accented Latin letters, so the font that draws them needs
        // glyphs for those characters.
        messages.put(48, "[#A52A2A]Sobeëk[] [BLACK]- He'll try to take it easy on you. (That's what he always says to his opponents. It's a lie.)[]");
        messages.put(49, "[#A52A2A]Dérkeshtän[] [BLACK]- He loves fights. A lot. But nowadays he's more attracted to playing tile-matching games.[]");
        messages.put(50, "[#A52A2A]Wildheën[] [BLACK]- He loves spending his afternoons watching old Wild West movies.[]");
        messages.put(51, "[#A52A2A]Greenie Greedy[] [BLACK]- He's permanently mesmerized by the lovely clink of gold coins falling into his bag.[]");
        messages.put(52, "[#A52A2A]Rebecca[] [BLACK]- An ultimate master of swords and knitting. She worked as a butcher in her childhood.[]");
        messages.put(53, "[#A52A2A]Failed Don Juan[] [BLACK]- He used to work as a model, but his beauty was overwhelming. He loves carnivals and masks.[]");
        messages.put(54, "[#A52A2A]Siegfriëd[] [BLACK]- Lord of the deep waters. He leaving the sea will be the prelude to the end of the world.[]");
        messages.put(55, "[#A52A2A]Coralia[] [BLACK]- She used to sing to lure unwary sailors to a miserable fate. Now she's working on her debut album.[]");
        messages.put(56, "[#A52A2A]Báltazär[] [BLACK]- Ancient legends say his soul is made of eternal lava. He's always on fire.[]");
        messages.put(57, "[#A52A2A]Shenmmïr[] [BLACK]- He and Báltazär have battled for centuries to define, once and for all, the supremacy of the fire.[]");
        messages.put(58, "[#A52A2A]Ishmmadür[] [BLACK]- The Sage of Dragons, beholder of arcane knowledge.[]");
        messages.put(59, "[#A52A2A]Frozzeïl[] [BLACK]- He loves ice cream and sweet mint tea.[]");
        messages.put(60, "[#A52A2A]Yela[] [BLACK]- She's always trying to break the ice, but others think she's a little cold. That knife doesn't help.[]");
        messages.put(61, "[#A52A2A]Iris[] [BLACK]- Nobody knows how old she is. She runs a business selling milk-based cosmetics.[]");
        messages.put(62, "[#A52A2A]Burk[] [BLACK]- He likes to wear hats to cover his baldness. But that Third Eye is always a bother.[]");
        messages.put(63, "[#A52A2A]Lilith Darksage[] [BLACK]- Fashion is not her thing. What she loves is absolute power, ruling the world.[]");
        messages.put(64, "[#A52A2A]Dërek[] [BLACK]- A good guy. Somehow got involved with this bunch of dragons and mad magicians.[]");
        messages.put(65, "[#A52A2A]Kreuss[] [BLACK]- The other magicians banned him for his dangerous spells. He swore to take revenge on them.[]");
        messages.put(66, "Battle");
        // Keys 67, 68 and 72 use %d, which accepts only integral arguments; passing a String
        // throws IllegalFormatConversionException when the text is formatted. Key 72 takes two
        // values in text order, matches and then coins, so formatting it with (2, 50) gives
        // "You've got 2 matches, and won 50 coins!".
        messages.put(67, "2 matches = %d coins");
        messages.put(68, "3 matches = %d coins");
        // Keys 69–73 are plain result texts with no specifiers.
        messages.put(69, "Sorry!");
        messages.put(70, "No matches. Better luck next time!");
        messages.put(71, "Congratulations");
        messages.put(72, "You've got %d matches, and won %d coins!");
        messages.put(73, "All pairs found! Great!");

        // Keys 74–114 are dialog lines that use [#FF692E] as their highlight color instead of the
        // [#A52A2A] used in the earlier entries. The blank lines between groups only separate
        // source lines and do not affect the table.
        messages.put(74, "Who are you? Haven't you heard the news? [#FF692E]Lilith Darksage[] is the new ruler of this world! Even the more powerful wizards and dragons are no match for her! This place is forbidden to humans!");
        messages.put(75, "A naive-looking adventurer with some gold... Hehehe! [#FF692E]I'm taking all your coins![]");
        messages.put(76, "I've been following you. You're quite brave! But at the end of this stage you'll have to fight the bloody [#FF692E]Rebecca![] Beware!");
        messages.put(77, "Awesome! What a wonderful mind you have! And you're not afraid of the masked weirdo! I'm sorry for ever doubting you! I'll give you a special power to help you in your journey!");

        messages.put(78, "These are dangerous waters. Beware! You'll have to fight [#FF692E]Siegfriëd,[] the sacred dragon of this stage. To have a chance to beat him you better collect a lot of coins to use the [#FF692E]Power of Prescience.[]");
        messages.put(79, "Why do you disturb my sleep? Are you the chosen one?");
        messages.put(80, "Your intelligence is outstanding! I never thought you'd reach [#FF692E]Soul of Lava.[] This is the land of two powerful and savage dragons. They hate each other and are usually in a bad mood.");
        messages.put(81, "Are you a minion of that foolish dragon [#FF692E]Shenmmïr?[] I will destroy him and all of his servants! I'm the one and only true ruler of the sacred fire!");
        messages.put(82, "Yes, you're powerful. But to stop Lilith you'll need even more power! Look for [#FF692E]Ishmmadür,[] the Sage of Dragons. He might help you. For my part, I will grant you a useful magic!");

        messages.put(83, "So, who is this Claudine you're speaking about? Everyone is talking about her! She makes me angry!");
        messages.put(84, "She's a princess who is being helped by a deity from a remote world. Rumor has it that she is the chosen one...");
        messages.put(85, "The chosen one? Ha! Let's see if this 'chosen one' is able to go across my [#FF692E]Winter of Sorrow![]");
        messages.put(86, "Ha! I won't even have to fight. The [#FF692E]dragon of ice[] will destroy you. Hahaha!");

        messages.put(87, "Honey, where do you think you're going? Bad things could happen to strangers wandering these frosty and inclement lands!");

        messages.put(88, "Now my certainty is absolute. You have the required strength of spirit. Please put an end to the curse of the Bloodstained Moon. I'll lend you my power!");
        messages.put(89, "Do you want to play the tutorials?");

        messages.put(90, "The road in front of you leads to despair. Do you honestly think you can take on [#FF692E]Lilith Darksage[] and all her power? It's impossible...");
        messages.put(91, "Amazing! You've already reached to the last level of the Cave of Initiates! However, to beat Lilith Darksage you'll need a perspicacious mind, nerves of steel, and an indefatigable resolution to win... [#FF692E]I shall test your courage! Get ready to fight![]");
        messages.put(92, "Tap anywhere to continue");

        messages.put(93, "Who are you? I'm the ruler of these lands and intruders are not allowed. If you keep going on you'll taste the edge of my sword!");
        messages.put(94, "Yes, you're beautiful. However, you don't have the power of [#FF692E]Her Majesty Lilith Darksage.[] And power is the ultimate beauty!");
        messages.put(95, "You are a great warrior... You deserve more power, and I'll gladly help you.");
        messages.put(96, "You're starting to become a bother to the plans of [#FF692E]Her Majesty Lilith Darksage...[]");
        messages.put(97, "I hate that dragon [#FF692E]Shenmmïr[]... I'll give you a power to help you to destroy him!");
        messages.put(98, "A human... an ally of that ridiculous [#FF692E]Báltazär[]? Ha! It doesn't matter anymore, you won't be able to solve this level!");
        messages.put(99, "Hello again, Claudine. Even if you have some magical powers now, you still need more power. You're playing great... Keep going on and you'll meet [#FF692E]Ishmmadür...[] try to convince him... he might grant you the legendary power he guards, the great [#FF692E]Fury Storm![]");

        messages.put(100, "Interesting... It seems you're very skillful. Will you seal the Bloodstained Moon and put an end to [#FF692E]Lilith Darksage's schemes?[] I'm not yet convinced... Let's see if you have what it takes!");

        messages.put(101, "I knew this [#FF692E]Yela[] was a good-for-nothing. I won't underestimate your powers...");
        messages.put(102, "I was taking a little walk in my museum of mummies... And know what? I've already found the perfect place for you. Hahaha!");
        messages.put(103, "You're thinking that nothing can stop you, aren't you? Don't be overconfident, my powers are monstrous! You don't have the ability to defeat me!");
        messages.put(104, "It's time to start the mummification process!");

        messages.put(105, "Mmm... It seems that even [#FF692E]Iris[] has been defeated by this [#FF692E]Claudine.[] Such an incompetent girl!");
        messages.put(106, "Xgo igghmhlo, xgo igghmhlo. Gho teee iggsort sss mbo mbo sss, daaa!");

        messages.put(107, "Yes. This [#FF692E]Claudine[] has turned out to be an unbearable annoyance. It's time to make things simpler for me: I want you to kill her.");
        messages.put(108, "[#FF692E]Lilith[] has ordered [#FF692E]Burk The Ogre[] to kill you. He's her more powerful minion. You're almost there! After this [#FF692E]Road of the Damned[] you'll find Lilith in the [#FF692E]Dark Mountain.[]");

        messages.put(109, "I've been following you in secret! I know you've got tons of gold during your adventure!");

        messages.put(110, "Gtt oaoa! Sch dnn! Gtrdy! Xgo igghmhlo, daaa! Sss gwohlo, igghmhlo! Daa!");

        messages.put(111, "This is the final land... the Dark Mountain. [#FF692E]Lilith Darksage is waiting for you...[]");

        messages.put(112, "So you've reached this land! It's too late! [#FF692E]The Bloodstained Moon[] has bestowed its power upon my magic! I'm invincible!");
        messages.put(113, "The question is, do you have the faith, the patience, the wisdom, to go across these final levels? I doubt it!");
        messages.put(114, "I'm so sorry for you... Your defeat is now unavoidable!");

        // Keys 115–119 are power names and keys 120–124 are their descriptions. By their content
        // the descriptions follow the names in the same order, so name k goes with text k + 5; for
        // example, key 118 and key 123 both concern stopping the opponent.
        messages.put(115, "Prescience");
        messages.put(116, "Ray");
        messages.put(117, "Berserk");
        messages.put(118, "Chains");
        messages.put(119, "Fury Storm");
        messages.put(120, "Discard your current scales and get the next set of scales to play. A future closer to you!");
        messages.put(121, "Destroy some scales on the board. A magical power from the ancient dragonic warriors!");
        messages.put(122, "Destroy all the scales on the board. This power releases the madness of the lava dragons!");
        messages.put(123, "Your opponent will not attack for a while. Great to stop ogres, dragons and evil wizards!");
        messages.put(124, "A direct hit to your opponent. A magical power used only by the most powerful warriors!");

        // Keys 125–127 are present in the table, so getMessage returns their stored values for
        // them, not the fallback marker.
        messages.put(125, "");
        messages.put(126, "");
        messages.put(127, "");

        // Keys 128 and 129 hold identical text under separate keys, so editing one leaves the
        // other unchanged.
        messages.put(128, "This power can be used in battles only.");
        messages.put(129, "This power can be used in battles only.");
        // Holds only the label; it has no specifier, so any amount has to be drawn or appended
        // separately.
        messages.put(130, "Cost:");
        // Keys 131–133 state play requirements. The digits inside them are literal text, not %d,
        // so they do not change with any game setting.
        messages.put(131, "A new challenge! These levels will require you to form [#A52A2A]combinations having 4 or more DragonScales with the same color.[] You're already an expert at DragonScales, so you'll have no problems handling this challenge. Good luck!");
        messages.put(132, "All these levels require [#A52A2A]placing 4 DragonScales in each play.[] Place the scales wisely in order not to lock the board! Your combinations can have 3 or more scales.");
        messages.put(133, "Now you'll have to [#A52A2A]place 5 DragonScales in each play![] Be extremely wary not to lock the board! Fortunately, your combinations can have 3 or more scales.");
        messages.put(134, "Not enough coins to use power");
        messages.put(135, "Claudine");
        messages.put(136, "I was saving my power to kill Lilith... Hahaha! Did you think I was on your side? Now that Lilith Darksage is gone, there is only one thing standing between me and absolute power: [#A52A2A]YOU![] GET READY!");
        messages.put(137, "LOADING...");
        messages.put(138, "Bonus coins!");
        // The leading spaces are part of the value and shift the text to the right when it is
        // drawn; trimming them changes its position.
        messages.put(139, "     Magical Powers");
        // Key 140 ends with two newlines and three spaces, and key 141 starts with two newlines.
        // Text concatenated between them therefore sits on its own indented line with blank lines
        // above and below.
        messages.put(140, "You're about to delete user:\n\n   ");
        messages.put(141, "\n\nAre you sure?");
        messages.put(142, "Name");
        // Starts in lowercase with a leading verb, so it reads as a sentence only when another
        // piece of text is placed before it.
        messages.put(143, "is already taken. Do you want to play as this user?");
        messages.put(144, "You're playing very well! However, some upcoming levels of DragonScales might be quite challenging! If you ever find out that you have no cells available to play then you can press [#A52A2A]the RESET button.[] But I'm sure you won't need it for now! Let's continue!");
        messages.put(145, "[BLACK]Please choose one of these play modes[]");
        messages.put(146, "Notice that this level requires [#A52A2A]combinations having 4 or more DragonScales with the same color.[] But we have already played boards having this requirement, so this one will not be a problem!");
        // The run of spaces pads the label before the value; %d must get an integral argument, so
        // formatting with 40 gives the padded label followed by "+40".
        messages.put(147, " Bonus:             +%d");
        messages.put(148, "Part");
        messages.put(149, "Your Progress:");

        // Keys 500–528 are inserted before 150–229. ArrayMap keeps insertion order, so iterating
        // the table does not follow numeric key order, while lookups by key are unaffected.
        messages.put(500, "Welcome! These first levels will be fairly simple. If you don't know how to play, please exit this level and play the [#A52A2A]Tutorials.[] If you already know how to play, then close this message and [#A52A2A]let's start our adventure![]");
        messages.put(501, "You've got a new Magical Power!");
        messages.put(502, "I'm the epitome of beauty! This battle will be a little tricky, my darling. Only beautiful people deserve victory...");
        messages.put(503, "I have the feeling that this level will be very deep waters for you, haha!");
        messages.put(504, "Awesome! [#FF692E]You know how to control the scales of the dragons![] Humans should not know how to use such magic! You're a very interesting traveler! I'll keep an eye on you!");
        messages.put(505, "A scintillating performance, indeed. Your intelligence is quite impressive! Lilith Darksage has started to harness the evil influence of the Bloodstained Moon to increase her powers. But I have a premonition... [#FF692E]A sophisticated mind like yours could stop her![]");
        // Keys 506 and 508 each contain one %s, so each needs one argument when formatted; without
        // an argument, String.format throws MissingFormatArgumentException.
        messages.put(506, "I'm not afraid of Lilith Darksage! I've summoned [#FF692E]%s,[] the most powerful deity of my kingdom. This [#FF692E]Cave of Initiates[] is just the first step in my mission to stop Lilith. Are you, by the way, one of Lilith's minions?");
        messages.put(507, "Who knows, who knows. I'll only say that yours is a very dangerous, perhaps impossible mission. Lilith Darskage has received the blessing of the [#FF692E]Bloodstained Moon[] and it's too late to stop her.");
        messages.put(508, "I couldn't care less. [#FF692E]%s[] will grant me enough power to stop Lilith Darksage, to seal the Bloodstained Moon and to defeat anyone opposed to peace and justice!");
        messages.put(509, "Peace and justice? Ha! You talk too much. First you'll have to get past this [#FF692E]Cave of Initiates![] Let's see what you're made of!");
        messages.put(510, "This is the land of [#A52A2A]Ishmmadür,[] the Sage of Dragons. Notice that we're back to combinations of 3 scales. I have the feeling that some of the upcoming boards will be quite challenging! But nothing can stop us now! Let's go!");
        messages.put(511, "I'm [#FF692E]Ishmmadür,[] the Sage of Dragons. Who are you? Powerful dragons are saying you're the one chosen by the Gods. This level is quite difficult and will allow me to confirm such rumors!");
        messages.put(512, "This level has a little trap! [#A52A2A]Order of actions is very important:[] should we activate the arrow now, or should we first explode the bombs? If you perform the actions in the incorrect order you'll have to [#A52A2A]RESET[] the board! Beware!");
        messages.put(513, "I warned you! I hate people who do not obey my orders! My sword is getting very anxious! Get ready!");
        messages.put(514, "Mmm... Things are turning out quite interesting... So far I've been lurking in the shadows, but I think it's time to make my move... He has let his guard down... It's the perfect opportunity!");
        messages.put(515, "Wow! I was defeated so easily! I've totally underestimated your power and your intellect! You're incredible! But your journey will be long and harsh...");
        messages.put(516, "Congratulations! Now that you've learned how to play, we're ready to start our journey. [#FF692E]We'll put an end to the evil deeds of Lilith Darksage![]");
        messages.put(517, "Sometimes, after completing a level, we'll have the opportunity to play a minigame and win some extra coins. [#FF692E]Coins will prove very valuable later in the game,[] so try to collect a lot of them!");
        messages.put(518, "Bad news! Lilith Darksage is already aware of your victories! I just saw one of her minions, a crazy guy wearing a mask... He's heading this way... Beware!");
        messages.put(519, "Haha! This level can be solved, of course, but you will need intelligence and luck! No idea about you, but I'm smart, lucky and one of the most handsome guys in the world!");
        messages.put(520, "How? It goes beyond my logic! How did you manage to solve that level? I'm starting to feel jealousy of your intelligence...");
        messages.put(521, "I bet your eyes are hurting now! Fear not, it's normal... it happens to every creature who sees me for the first time. I know, my beauty is blinding. This mask protects my eyes from the shine of my own beauty.");
        messages.put(522, "I saw a handsome elf archer... is he your partner? I'll be taking him to the depths of the sea... to a place where the memories of earthlings fade...");
        messages.put(523, "Countless souls have been lost forever after listening to my songs... Get ready, I won't lose to any human!");
        messages.put(524, "So you are Claudine? Haha! You're no match for me, I would never lose to you! But you're so pretty... I'll build a lovely ice graveyard for you! Promise! Hahaha!");
        messages.put(525, "Oh my, I'm such a bad person! I forgot to build the lovely ice graveyard I promised you... It seems you'll have to resign yourself to an ordinary pile of ice stones and a wood sign with the name 'Claudine'! Hahaha! Get ready!");
        messages.put(526, "Awesome! You've just beaten [#FF692E]Yela,[] one of the most ruthless minions of Lilith Darksage. Don't be overconfident, though, as [#FF692E]Desert of Doom[] is ruled by the powerful [#FF692E]Iris[]... I'd love to stay with you... to help you... but... what's this darkness? Never mind... Take care!");
        // Plain notice with no markup; it can be shown directly.
        messages.put(527, "The board has no scales that could be destroyed by power");
        messages.put(528, "I'm not yet convinced... You'll have to complete some levels of this [#FF692E]Winter of Sorrow[] to prove me your heroism.");

        // Keys 150–229 come in twenty consecutive groups of four short lines, separated in the
        // source by blank lines. A group's position follows from its first key, 150 + 4n.
        messages.put(150, "Look at my great attack!");
        messages.put(151, "A beautiful damsel...");
        messages.put(152, "Is that all you got?");
        messages.put(153, "I understand now... You're the chosen one.");

        messages.put(154, "Take this!");
        messages.put(155, "I'll steal your gold!");
        messages.put(156, "That won't hit me... I think...");
        messages.put(157, "Not fair! I will be back!");

        messages.put(158, "Don't beg for mercy!");
        messages.put(159, "I'll have my revenge");
        messages.put(160, "I think I can avoid your attack...");
        messages.put(161, "Mom, are you there?");

        messages.put(162, "Feel my wrath!");
        messages.put(163, "My sword is thirsty! I warned you!");
        messages.put(164, "You'll regret this!");
        messages.put(165, "Nooooooooo!");

        messages.put(166, "You're bothering me!");
        messages.put(167, "You don't know who you're messing with!");
        messages.put(168, "How dare you!");
        messages.put(169, "It seems I was taking a little nap...");

        messages.put(170, "Now it's my turn to show you my powers!");
        messages.put(171, "Just a warning: you're no match for my claws.");
        messages.put(172, "How dare you!");
        messages.put(173, "My claws are a bit rusted");

        messages.put(174, "I've already foreseen my victory!");
        messages.put(175, "Do you remember the pain?");
        messages.put(176, "How dare you!");
        messages.put(177, "I will remember the pain of fighting you...");

        messages.put(178, "Are you feeling nervous now?");
        messages.put(179, "I'm a divine being. You can't beat me. It's impossible.");
        messages.put(180, "You've improved, indeed!");
        messages.put(181, "I knew this day would come...");

        messages.put(182, "Feel the power of real beauty!");
        messages.put(183, "You're pretty. But you're no match for my beauty.");
        messages.put(184, "What's that light?");
        messages.put(185, "My cellphone is ringing... It's my new date, excuse me.");

        messages.put(186, "Your luck is over! My turn!");
        messages.put(187, "You'll bite the ice dust!");
        messages.put(188, "You'll pay for that!");
        messages.put(189, "My ice was thin... Summer is coming...");

        messages.put(190, "Despair! Despair!");
        messages.put(191, "I hold the key to your despair!");
        messages.put(192, "Grrrrrr");
        messages.put(193, "You're scary! Too powerful!");

        messages.put(194, "My intelligence is way beyond your level!");
        messages.put(195, "They call me 'The Battle Genius'. Feeling nervous now?");
        messages.put(196, "I predicted that attack...");
        messages.put(197, "Your computer does not support my complex battle algorithms. That's why I lost.");

        messages.put(198, "Tkkk thss!");
        messages.put(199, "Xggo gg, tt oop oop xggo ss ss...");
        messages.put(200, "Yr attkkss gg ss xggo tk la ss...");
        messages.put(201, "Xggo xggo?");

        messages.put(202, "This is a real attack!");
        messages.put(203, "Your powers have no effect on me!");
        messages.put(204, "Is that all you got? Lame!");
        messages.put(205, "At last, all my pain is gone...");

        messages.put(206, "A bloodstained moon is my crest of power!");
        messages.put(207, "Oh ancient spirits, please grant me the absolute power!");
        messages.put(208, "I won't forget your insolence!");
        messages.put(209, "My blood is dripping from the moon...");

        messages.put(210, "Take this!");
        messages.put(211, "I'll win in a blink of an eye!");
        messages.put(212, "It doesn't hurt!");
        messages.put(213, "Hat's off to you! But someday I'll have my revenge!");

        messages.put(214, "Take this!");
        messages.put(215, "I love to build snow graveyards!");
        messages.put(216, "Try all you want! Victory will be mine!");
        messages.put(217, "Hat's off to you! But someday I'll have my revenge!");

        messages.put(218, "Take this!");
        messages.put(219, "Humans are no match for us royal-blood dragons!");
        messages.put(220, "You cheap tricks won't be enough!");
        messages.put(221, "Of course I wasn't being serious!");

        messages.put(222, "Take this!");
        messages.put(223, "I'm invincible! I've never lost to any anthropomorphic creature!");
        messages.put(224, "Where did you learn such magic?");
        messages.put(225, "I lost?");

        messages.put(226, "Indeed, I feel my magic flowing...");
        messages.put(227, "I'm darkness, I'm oblivion, I'm the forbidden name.");
        messages.put(228, "I won't forget your insolence!");
        messages.put(229, "We'll meet again...");

        // Keys 300–302 are short taunt lines with no specifiers.
        messages.put(300, "Hahaha! It seems you don't have free cells to play! Maybe you should RESET! Ha!");
        messages.put(301, "What a pity you don't have free cells to play! I think you should RESET! Haha!");
        messages.put(302, "Ha! Thanks for this extra energy!");

        // SPEAKER-NAMES
        messages.put(400, "Dërek");
        // Keys 400–417 form one contiguous run of plain names without markup, and speakerIndex
        // below has an entry for each of them. The same names appear with color tags in
        // descriptions 48–65.
        messages.put(401, "Greenie Greedy");
        messages.put(402, "Rebecca");
        messages.put(403, "Failed Don Juan");
        messages.put(404, "Burk");
        messages.put(405, "Yela");
        messages.put(406, "Coralia");
        messages.put(407, "Iris");
        messages.put(408, "Ishmmadür");
        messages.put(409, "Sobeëk");
        messages.put(410, "Siegfriëd");
        messages.put(411, "Báltazär");
        messages.put(412, "Shenmmïr");
        messages.put(413, "Frozzeïl");
        messages.put(414, "Dérkeshtän");
        messages.put(415, "Wildheën");
        messages.put(416, "Lilith Darksage");
        messages.put(417, "Kreuss");

        // Maps speaker name ids to speaker indices
        speakerIndex.put(409, 0);
        // These puts are not in key order, but they are in index order 0 to 17, so iterating
        // speakerIndex yields ascending indices. get matches by key, so the order of the puts does
        // not affect lookups.
        speakerIndex.put(414, 1);
        speakerIndex.put(415, 2);
        speakerIndex.put(401, 3);
        speakerIndex.put(402, 4);
        speakerIndex.put(403, 5);
        speakerIndex.put(410, 6);
        speakerIndex.put(406, 7);
        speakerIndex.put(411, 8);
        speakerIndex.put(412, 9);
        speakerIndex.put(408, 10);
        speakerIndex.put(413, 11);
        speakerIndex.put(405, 12);
        speakerIndex.put(407, 13);
        speakerIndex.put(404, 14);
        speakerIndex.put(416, 15);
        speakerIndex.put(400, 16);
        speakerIndex.put(417, 17);

        // Keys 600–622 are story text read in numeric sequence. Keys 609 and 611 each take one %s
        // argument; key 622 uses [#FF0000] as its highlight color.
        messages.put(600, "A sky waiting for the rituals of a bloodstained moon...");
        messages.put(601, "It's the perfect setting for a dance of sinister beasts lusting for absolute power...");
        messages.put(602, "A long time ago... a wicked wizard, going by the name of Dark Mentor Kreuss, discovered a way to subjugate the dragons and use their powers for his evil purposes.");
        messages.put(603, "The other mages banned him forever. However, his evil spells lived on in the hands of his disciples...");
        messages.put(604, "Especially in the hands of his more conspicuous disciple, a mischievous dark sorceress...");
        messages.put(605, "She plans to take advantage of the appearance of the bloodstained moon to amplify her powers and bring havoc and destruction to the whole world.");
        messages.put(606, "Further, she's not alone. She has managed to get together a group of powerful evildoers entirely at her service.");
        messages.put(607, "During this eternal night, beneath a bloodstained moon, she will destroy everything to rebuild the world at her perverse liking.");
        messages.put(608, "There's only a dim trail of hope... Princess Claudine has invoked the help of a deity from a remote world...");
        messages.put(609, "A legendary and powerful deity: [#FF692E]%s[]");
        messages.put(610, "With the help of this deity, she's ready to take a long and challenging journey...");
        messages.put(611, "Nooooo! My plan has been ruined! %s and Claudine! You! Both of you! I will remember your names! Someday I'll have my revenge!");
        messages.put(612, "Ugh... What... What happened... What place is this?... Claudine!");
        messages.put(613, "You were being possessed by an evil wizard... But now he's gone... Forever gone, I hope.");
        messages.put(614, "What happened to Lilith Darksage?");
        messages.put(615, "It seems that an uber cute and mysterious princess defeated her and all of her minions.");
        messages.put(616, "Ugh... My mind is fuzzy, I don't remember anything... And I'm covered in wounds...");
        messages.put(617, "Oh my, perhaps the cute princess went a bit too far with her attacks!");
        messages.put(618, "Peace has been restored... No bloodstained moon threatens the sky... The kingdom has been rebuilt...");
        messages.put(619, "Lilith Darksage and her minions have disappeared for good.");
        messages.put(620, "The adventure of Princess Claudine is now finished.");
        messages.put(621, "She and all the people of her kingdom will be eternally grateful to the powerful deity they summoned...");
        messages.put(622, "A deity whose legend will live on forever and ever: [#FF0000]you.[]");

        // Keys 623–625 are plain closing labels.
        messages.put(623, "The End");
        messages.put(624, "Thanks for Playing");
        messages.put(625, "Tap anywhere to return to the Main Menu");
        messages.put(626, "Copyright 2016 by Sample Studio. All rights reserved.");

        // Keys 627–634 are single-line phrases; key 633 contains an embedded \n, so it is drawn on
        // two lines.
        messages.put(627, "Congratulations! You are awesome!");
        messages.put(628, "Your range of abilities is formidable!");
        messages.put(629, "You are perspicacious and perseverant!");
        messages.put(630, "You are incredible!");
        messages.put(631, "You've overcome all kinds of challenges!");
        messages.put(632, "The dragons couldn't stop you...");
        messages.put(633, "The forces of evil were completely \nrestrained by your mental acuity!");
        messages.put(634, "You are powerful and indefatigable!");

        // Takes five arguments in this order: four integral values for %d, then one value for %s.
        // Its %s accepts any string, such as key 636 formatted with (1, 2, 5), which gives "1
        // hours, 2 minutes and 5 seconds"; the unit words are fixed text, so they stay plural for
        // a value of 1. The space before each \n stays at the end of its line.
        messages.put(635, "Total Score: %d \nTotal Collected Coins: %d \nTotal Plays: %d \nTotal Combinations: %d \nTotal Play Time: %s ");

        // Render elapsed time as x hours, y minutes and z seconds
        messages.put(636, "%d hours, %d minutes and %d seconds");
        messages.put(637, "-");

        // Keys 700 and 701 are short labels, the highest keys in the table, and the last entries
        // inserted, so a linear lookup has to pass every other entry before reaching them.
        messages.put(700, "ABC");
        messages.put(701, "DEL");
    }

    /**
     * Looks up text by key. It returns the stored value when the key is present and the marker
     * "<NO-ID>" otherwise, so it never returns null for a missing key. The int is autoboxed and
     * compared with equals, so keys above the Integer cache range, such as 701, still match.
     * Tracing two cases: 92 is present and returns "Tap anywhere to continue"; 230 falls in a gap
     * between bands and returns "<NO-ID>".
     */
    public static String getMessage(int id) {
        // containsKey and get each scan the key array, so a present key is searched twice.
        // Checking first keeps a missing key from reaching get, which would return null.
        return messages.containsKey(id) ? messages.get(id) : "<NO-ID>";
    }
}

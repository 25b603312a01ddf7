/*
 * Picks a name made of a base name and a counter that no actor in a group's tree uses yet, with
 * the number of tries capped by how many actors the tree holds.
 */
package com.valretia.PUIG2.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.valretia.PUIG2.types.WidgetType;

public class ActorNames {

    /**
     * Counts every actor below the group at any depth; e.g. two children, one of them a group with
     * three children, gives 3 + 2 = 5.
     */
    private static int countDescendants(Group group) {
        int count = 0;
        for (Actor a : group.getChildren()) {
            if (a instanceof Group) {
                count += countDescendants((Group) a);
            }
        }
        return count + group.getChildren().size;
    }

    public static String uniqueNameFor(WidgetType scene, Group group) {
        return uniqueName(scene.baseName, group);
    }

    public static String uniqueName(String baseName, Group group) {
        int num = 1;
        String newName = baseName + num;
        int maxTries = countDescendants(group);
        // With an empty group the cap is 0, so baseName1 is returned unchecked. With children
        // Button1 and Button2, the first try finds Button1 and moves to Button2, the second finds
        // Button2 and moves to Button3, then the cap of 2 ends the loop and Button3 is returned.
        for (int tries = 0; tries < maxTries; tries++) {
            Actor found = group.findActor(newName);
            if (found == null) {
                break;
            }
            newName = baseName + (++num);
        }
        return newName;
    }

}

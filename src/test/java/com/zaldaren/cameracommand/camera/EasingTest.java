/*
 * Checks that every easing runs from 0 to 1 and is found again by its id, then spot-checks two
 * midpoints and an unknown id.
 */
package com.zaldaren.cameracommand.camera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class EasingTest {
    @Test
    void everyTypeRunsFromZeroToOneAndIsFoundByItsId() {
        for (Easing easing : Easing.values()) {
            assertEquals(0, easing.apply(0), 1e-9);
            assertEquals(1, easing.apply(1), 1e-9);
            assertEquals(easing, Easing.fromId(easing.id()));
        }
        assertEquals(0.75, Easing.OUT_QUAD.apply(0.5), 1e-9);
        // in(CUBIC, 0.5) = 0.125, halved.
        assertEquals(0.0625, Easing.IN_OUT_CUBIC.apply(0.25), 1e-9);
        assertNull(Easing.fromId("in_out_nothing"));
    }
}

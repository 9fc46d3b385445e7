/*
 * Checks that the shared GlobalAPP instance returns the very object last stored, and that round
 * keeps the given decimals with halves going up (1.235 to 1.24, 2.5 to 3.0) and throws for
 * negative places.
 */
package com.zalsaren.smartone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GlobalAPPTest {

    @Test
    public void holdsTheLastObjectForTheWholeProcess() {
        Object[] value = {"patient", 1};
        GlobalAPP.getInstance().setObject(value);
        assertSame(value, GlobalAPP.getInstance().getObject());
    }

    @Test
    public void roundsHalfUpToTheGivenPlaces() {
        assertEquals(1.23, GlobalAPP.round(1.23456, 2), 0);
        assertEquals(1.24, GlobalAPP.round(1.235, 2), 0);
        assertEquals(3.0, GlobalAPP.round(2.5, 0), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesNegativePlaces() {
        GlobalAPP.round(1.5, -1);
    }
}

/*
 * Contract for a source whose state can be read or reset.
 */
package state;

import r4.i_2;

public interface StateSource {
    void reset();
    i_2 getState();
}

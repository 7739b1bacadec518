package s2;

/**
 * Stand-in for the ad network's load error; the stand-in ads never fail, so none is made.
 */
public class i_2 {
}

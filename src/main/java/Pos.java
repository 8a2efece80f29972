/**
 * Where a lotus stands on the screen: the centre of its pad.
 */
public class Pos
{
    /**
     * Pixel coordinates, set once when FroggyCanvas lays out the pond.
     */
    int x;
    int y;
}

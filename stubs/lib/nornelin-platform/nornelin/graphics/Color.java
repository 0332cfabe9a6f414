// Stand-in for the nornelin platform layer's Color (the two colours receipts and signatures are drawn in).
package nornelin.graphics;

public enum Color {
    BLACK,
    WHITE
}

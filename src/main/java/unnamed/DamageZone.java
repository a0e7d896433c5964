package unnamed;

/**
 * The five car-damage zones of ACC's physics page, in the page's order.
 */
public enum DamageZone {
    FRONT, REAR, LEFT, RIGHT, CENTER
}

package com.fenterio.commerce;

/**
 * Makes the parts of the Ingenico RBA card reader. Only the RBA reader provider takes one; that
 * provider and the RBA reader code are not in this source tree, so it has no members here.
 */
interface RBAFactory {
}

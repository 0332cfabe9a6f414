package com.norvazo.csjlabellib.discovery;

/**
 * Package placeholder for empty discovery class.
 */
class Placeholder {
}

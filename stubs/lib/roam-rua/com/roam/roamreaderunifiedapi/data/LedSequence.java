// Stand-in for the ROAM/Ingenico Reader Unified API (data.LedSequence): one step of the LED pattern shown while pairing.
package com.roam.roamreaderunifiedapi.data;

public class LedSequence {
}

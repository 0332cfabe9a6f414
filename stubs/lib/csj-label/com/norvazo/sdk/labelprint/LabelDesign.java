// Stand-in for the label printer SDK's LabelDesign; the tree's LabelCanvas implements it.
package com.norvazo.sdk.labelprint;

public interface LabelDesign {
    Object sysio(int opcode, byte[] value);
}

// Stand-in for the label printer library's comm.PrinterDevice interface (library part missing from the tree).
package com.norvazo.csjlabellib.comm;

public interface PrinterDevice {
}

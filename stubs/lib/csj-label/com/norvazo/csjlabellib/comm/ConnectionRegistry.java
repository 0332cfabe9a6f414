// Stand-in for the label printer library's comm.ConnectionRegistry interface (library part missing from the tree).
package com.norvazo.csjlabellib.comm;

public interface ConnectionRegistry {
}

// Stand-in for the label printer library's command.CommandId (library part missing from the tree).
package com.norvazo.csjlabellib.command;

public enum CommandId {
    idDrawAztec, idDrawBarCode, idDrawBitmap, idDrawCircle, idDrawDataMatrix, idDrawGS1DataBar,
    idDrawLine, idDrawMaxiCode, idDrawNVBitmap, idDrawPDF417, idDrawPolygon, idDrawQRCode, idDrawRect,
    idDrawTextDLFont, idDrawTextLocalFont, idDrawTextPtrFont, idEmbedRawDesignCommand, idFillCircle,
    idFillPolygon, idFillRect
}

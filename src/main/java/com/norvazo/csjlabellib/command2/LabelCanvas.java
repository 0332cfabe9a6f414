package com.norvazo.csjlabellib.command2;

import android.graphics.Typeface;

import com.norvazo.csjlabellib.command.BarcodeRenderer;
import com.norvazo.csjlabellib.command.CommandId;
import com.norvazo.csjlabellib.command.DrawCommand;
import com.norvazo.sdk.labelprint.LabelDesign;

import java.util.ArrayList;

/**
 * 描画モジュール。標準仕様コマンドにより画像を描画します。
 *
 * <pre><code>
 * {@code
 * サンプルコード:
 *
 * private void label() {
 *
 *    LabelCanvas label = new LabelCanvas();
 *
 *    label.drawRect(0, 0, 100, 100, 1);
 *    label.drawTextDLFont("Hello", 0, "A", 0, 1, 100, 0, 0, 0);
 *
 *    ArrayList<DrawCommand> list = (ArrayList<DrawCommand>)label.sysio(LabelCanvas.PrivateIdSysioGetDrawCommandList, null);
 *
 *    ArrayList<byte []> data = PrintCommandParser.getPrintCommands(list, 384, PrintCommandParser.AlignmentLeft);
 *
 *    for (byte [] command:data) {
 *       PrinterPort.sendData(command);
 *    }
 * }
 * }
 * </code></pre>
 *
 * 文字情報は2種類の描画方法に対応しています。<br>
 * 1.演算処理により文字を描画することができます。<br>
 * 　演算処理による文字の描画は <code>drawTextLocalFont()</code> , <code>drawTextDLFont()</code> を使用します。<br>
 * 　回転された文字も出力可能となります。<br>
 * 2.標準のデータとして文字情報を描画することができます。<br>
 * 　標準の文字情報の描画は <code>drawTextPtrFont()</code> を使用します。<br>
 */
public class LabelCanvas implements LabelDesign {

    /**
     * Each canvas owns one renderer, and it is never replaced. The copy list and XML image list
     * that sysio returns come from it, not from this class.
     */
    private BarcodeRenderer renderer = new BarcodeRenderer();
    /**
     * This grows by one entry per draw call and is never cleared or reassigned here. One canvas
     * therefore collects the commands of one label for its whole lifetime; starting a new label
     * means creating a new canvas.
     */
    private ArrayList<DrawCommand> commands = new ArrayList<DrawCommand>();
        
    /**
     * コンストラクタ。
     */
    public LabelCanvas(){
    }

    /**
     * アズテックコード描画。
     *
     * @param text    　バーコードの内容。 null文字は発行できない
     * @param x       　水平方向位置
     * @param y       　垂直方向位置
     * @param width   　バーコードの縦幅。ピクセル単位
     * @param height  　バーコードの横幅,エラーレベルが高い場合は、誤り訂正のデータ容量が増えるので縦幅が大きくなる。ピクセル単位
     * @param level   　エラーレベル。
     *                   １．高　：　６～１０
     *                   ２．中　：　０～５
     * @param rotation　方向：
     *                   ０．印字の方向と同じ
     * 接続しているデバイスが印字の方向に対応しない場合は、印字の方向と同じとする。
     * @return 成功した場合は、バーコードのIDを返す
     *         エラーの場合は負の値を返す：
     *           -1：文字列無指定
     *           -2：文字列の文字数0
     *           -3：バーコードのサイズ不正
     *           -4：エラーレベルの設定不正
     *           -5：方向の設定不正
     */
    public int drawAztec(String text, int x, int y, int width, int height, int level, int rotation) {
        // The renderer runs first because its return value is the id stored in the command. If it
        // throws, nothing is appended. This class checks no argument, so null text and
        // out-of-range values reach the renderer unchanged, and every negative code comes from
        // there.
        int id = renderer.drawAztec(text, x, y, width, height, level, rotation);
        // The entry is appended whatever the renderer returned, including a negative error code.
        // The list therefore holds exactly one entry per call, in call order, and anyone reading
        // it has to check the stored id to tell successes from failures.
        commands.add(new DrawCommand(CommandId.idDrawAztec, id, text, x, y, width, height, level, rotation));
        return id;
    }

    /**
     * バーコード描画。
     *
     * @param text     バーコードの内容。null文字は出力できない
     * @param type     バーコードの種別。注：下記のように、かつ全角を含まない
     *                   １．UPCA
     *                   ２．UPCE
     *                   ３．EAN13
     *                   ４．EAN8
     *                   ５．CODE39
     *                   ６．NW7
     *                   ７．CODEITF
     *                   ８．ITF（Interleaved2of5）
     *                   ９．ITF14
     *                   １０．CODE128（SubSetAで固定）
     *                   １１．SET_C
     * @param x        　水平方向位置
     * @param y        　垂直方向位置
     * @param length   　バーコードの横幅
     * @param height   バーコードの縦幅
     * @param hriFont  HRI文字のフォント。以下を指定する
     *               <pre>
     *                   ０．「なし」とする場合
     *                    フォント A
     *                    フォント B
     *               </pre>
     * @param hriPosition   HRI文字の印字 下のHRI文字の印字
     * @param rotation 方向。印字の方向:
     *                 ０．０° ：
     *
     *                   接続しているデバイスが印字の方向に対応しない場合は、
     *                   印字の方向で作成される。
     * @return 成功した場合は、バーコードのIDを返す
     * エラーの場合は負の値を返す：
     *         -1：バーコードの種別の設定不正
     *         -2：HRI文字のフォントの設定不正
     *         -3：HRI文字の印字位置の設定不正
     *         -4：LOGOが無指定
     *         -5：LOGOのサイズの設定不正（HRI文字
     *         のフォント指定が不正）
     *         -6：DELが無指定
     *         -7：方向の設定不正
     *         -8：バーコードのHRI文字以外の内容お
     *         よびサイズが不正
     */
    public int drawBarCode(String text, int type, int x, int y, int length, int height, int hriFont, int hriPosition, int rotation) {
        // The renderer's id, negative or not, is also what this call returns to the caller.
        int id = renderer.drawBarCode(text, type, x, y, length, height, hriFont, hriPosition, rotation);
        commands.add(new DrawCommand(CommandId.idDrawBarCode, id, text, type, x, y, length, height, hriFont, hriPosition, rotation));
        return id;
    }

    /**
     * Bitmap描画。
     *
     * @param bitmap 描画する Bitmap。
     * @param x      描画するＸ座標
     * @param y      描画するＹ座標
     * @return 成功した場合は、バーコードのIDを返す
     *         エラーの場合は負の値を返す：
     *         （将来の拡張用）
     */
    public int drawBitmap(String bitmap, int x, int y, int width, int height, int algorithm) {
        // This fills in dpi 203 and gradation 1 and defers to the eight-argument overload, which
        // alone records the command. An entry made through here looks the same as one made by
        // passing 203 and 1 explicitly.
        return drawBitmap(bitmap, x, y, width, height, algorithm, 203, 1);
    }

    /**
     * Bitmap描画。
     *
     * @param bitmap 描画する Bitmap。
     * @param x      描画するＸ座標
     * @param y      描画するＹ座標
     * @param width  幅
     * @param height 高さ
     * @param algorithm 諧調表現。
     *                  １．二値化（白黒）を基準とする
     *                  ２．ディザを基準とする
     * @param dpi    印字デバイスの解像度
     * @param gradation  標準では「1」とする
     * @return 成功した場合は、バーコードのIDを返す
     *         エラーの場合は負の値を返す：
     *           -1：ビットマップの内容が無指定
     *           -2：ビットマップのサイズの設定不正
     *           -3：諧調表現の設定不正
     *           -4：印字デバイスの解像度が無指定
     *           -5：印字デバイスの解像度の設定不正
     */
    public int drawBitmap(String bitmap, int x, int y, int width, int height, int algorithm, int dpi, int gradation) {
        // Only this overload and the one below it in the text family record commands. The shorter
        // drawBitmap always ends up here.
        int id = renderer.drawBitmap(bitmap, x, y, width, height, algorithm, dpi, gradation);
        commands.add(new DrawCommand(CommandId.idDrawBitmap, id, bitmap, x, y, width, height, algorithm, dpi, gradation));
        return id;
    }

    /**
     * 円描画。
     *
     * @param x        左上の座標
     * @param y        左上の座標
     * @param diameter 　円の直径
     * @return 成功した場合は、バーコードのIDを返す
     *          エラーの場合は負の値を返す：
     *          -1：請求書/納品書コードのサイズの設定不正
     */
    public int drawCircle(int x, int y, int diameter) {
        // This uses the same addCircle as fillCircle. The only difference in the renderer call is
        // this fixed 0 as the last argument, where fillCircle passes its color.
        int id = renderer.addCircle(x, y, diameter, 0);
        commands.add(new DrawCommand(CommandId.idDrawCircle, id, x, y, diameter));
        return id;
    }

    /**
     * DataMatrix描画。
     *
     * @param text  バーコードの内容。 null文字は発行できない
     * @param x     水平方向位置
     * @param y     垂直方向位置
     * @param width　バーコードの大きさ（正方形）
     * @param height バーコードの大きさ（正方形）
     * @param kind
　　　　　　          バーコードの種類。
                      １．ECC000
　　　　　　          ２．ECC050
                     ３．ECC080
       @param rotation
               印字の方向：
                      ０．印字の方向と同じ
                      接続しているデバイスが印字の方向に対応しない場合は、印字の方向と同じとする。
       @return 成功した場合は、バーコードのIDを返す
                エラーの場合は負の値を返す：
                  -1：文字列無指定
                  -2：文字列の文字数0
                  -3：バーコードのサイズ不正
                  -4：バーコードの種類の設定不正
                  -5：方向の設定不正
     */
    public int drawDataMatrix(String text, int x, int y, int width, int height, int kind, int rotation) {
        // Same record-after-render order as the other draw methods. The entry keeps width and
        // height separately even though the barcode is square.
        int id = renderer.drawDataMatrix(text, x, y, width, height, kind, rotation);
        commands.add(new DrawCommand(CommandId.idDrawDataMatrix, id, text, x, y, width, height, kind, rotation));
        return id;
    }

    /**
     *　GS1 Databar描画。
     *
     *　@param text バーコードの内容。 null文字は発行できない
     *             １．RSS-14を使用する場合
     *               13ケタのGTINのみ
     *             ２．RSS-14 Truncatedを使用する場合
     *               13ケタのGTINのみ
     *             ３．RSS-14 Stackedを使用する場合
     *               13ケタのGTINのみ
     *             ４．RSS-14 Stacked Omnidirectionalを使用する場合
     *               13ケタのGTINのみ
     *             ５．RSS-14 Expandedを使用する場合
     *               下記の組み合わせは使用しない
     *               -  Element String(1)とElement String(2)
     *               -  Element String(2)とElement String(3)
     * @param 　x    水平方向位置
     * @param　y    垂直方向位置
     * @param　width   バーコードの大きさ（正方形）
     * @param　height   バーコードの大きさ（正方形）
     * @param　kind     バーコードの種別：
     *             １．RSS-14
     *             ２．RSS-14 Truncated
     *             ３．RSS-14 Stacked
     *             ４．RSS-14 Stacked Omnidirectional
     *             ５．RSS-14 Expanded
     * @return 成功した場合は、バーコードのIDを返す
     * エラーの場合は負の値を返す：
     *          -1：文字列無指定
     *          -2：文字列の文字数0
     *          -3：バーコードのサイズ不正
     *          -4：バーコードの種別の設定不正
     *          -5：方向の設定不正
     *          -6：バーコードの文字数不正
     */
    public int drawGS1DataBar(String [] text, int x, int y, int width, int height, int kind) {
        // This takes no rotation, so the recorded entry has one value fewer than the Aztec,
        // DataMatrix and PDF417 entries.
        int id = renderer.drawGS1DataBar(text, x, y, width, height, kind);
        commands.add(new DrawCommand(CommandId.idDrawGS1DataBar, id, text, x, y, width, height, kind));
        return id;
    }

    /**
     * 線の描画。
     *
     * @param startX   開始位置 X 座標
     * @param startY   開始位置 Y 座標
     * @param endX     終了位置 X 座標
     * @param endY     終了位置 Y 座標
     * @param iThicknes   線の太さ
     * @return 成功した場合は正規の値を返す
     *          エラーの場合は負の値を返す：
     *          -1：開始位置のX座標不正
     *          -2：開始位置のY座標不正
     *          -3：開始位置のX座標不正
     *          -4：開始位置のY座標不正
     *          -5：線の太さの設定不正
     */
    public int drawLine(int startX, int startY, int endX, int endY, int iThicknes) {
        // The recorded values match the renderer call one to one, so an entry's thickness is its
        // last value.
        int id = renderer.drawLine(startX, startY, endX, endY, iThicknes);
        commands.add(new DrawCommand(CommandId.idDrawLine, id, startX, startY, endX, endY, iThicknes));
        return id;
    }

    /**
     * MaxiCode描画。
     *
     * @param TextList　発行情報。詳細は、MaxiCode国際規格参照
     *                   TextList[0]:最初の文字列（１０文字）
     *                   TextList[1]:二番目の文字列（７０文字）
     *                   TextList[2]:３番目の文字列（４０文字）
     * @param location　生成位置の基準位置
     * @param x　描画位置
     * @param y　描画位置
     * @return 成功した場合は、バーコードのIDを返す
     *              エラーの場合、負の値を返す:
     *                 -1：メッセージが無指定
     *                   ２．ダウンロード領域のサイズ０
     *                   【Location】
     *                   １．mlDrawTopLeftPosition
     *                   ２．mlDrawTopRightPosition
     *                   ３．mlDrawLowerRightPosition
     *                   ４．mlDrawLowerLeftPosition
     */
    public int drawMaxiCode(String [] TextList, int location,  int x, int y) {
        // location comes before x and y both in the renderer call and in the recorded command.
        // Code reading the entry must follow this order, not the usual x, y first.
        int id = renderer.drawMaxiCode(TextList, location, x, y);
        commands.add(new DrawCommand(CommandId.idDrawMaxiCode, id, TextList, location, x, y));
        return id;
    }

    /**
     * 不揮発性メモリのビットマップ描画。
     *
     * @param name      名称：
     *                       ４文字い下の半角の名称
     * @param x         水平方向の開始位置
     * @param y         垂直方向の開始位置
     * @param width     描画するバーコードのサイズ
     * @param height    固定長
     *
     * @return 成功した場合は、バーコードのIDを返す
     *          エラーの場合は負の値を返す：
     *            -1：ビットマップの内容が無指定
     *            -2：ビットマップのサイズの設定不正
     *            -3：諧調表現の設定不正
     *            -4：印字デバイスの解像度が無指定
     *            -5：印字デバイスの解像度の設定不正
     */
    public int drawNVBitmap(String name, int x, int y, int width, int height) {
        // The name is passed and recorded as given. Any limit on its length is up to the renderer,
        // since nothing here checks it.
        int id = renderer.drawNVBitmap(name, x, y, width, height);
        commands.add(new DrawCommand(CommandId.idDrawNVBitmap, id, name, x, y, width, height));
        return id;
    }

    /**
     * PDF417描画。
     *
     * @param text  バーコードの内容。 null文字は発行できない
     * @param x 　水平方向位置
     * @param y　垂直方向位置
     * @param length　バーコードの横幅
     * @param width　バーコードの縦幅
     * @param kind
　　　　　　          エラー訂正率
      　　　　　</pre>
                   １．０
                   ２．１～４０
                  </pre>
     * @param rotation
               印字の方向：
                      ０．印字の方向と同じ
                      接続しているデバイスが印字の方向に対応しない場合は、印字の方向と同じとする。
       @return 成功した場合は、バーコードのIDを返す
                エラーの場合は負の値を返す：
                  -1：文字列無指定
                  -2：文字列の文字数0
                  -3：バーコードのサイズ不正
                  -4：バーコードの種類の設定不正
                  -5：方向の設定不正
     */
    public int drawPDF417(String text, int x, int y, int length, int width, int kind, int rotation) {
        // length and width are recorded in that order, the same as the renderer call. The entry's
        // fourth and fifth values are therefore length then width, not width then height.
        int id = renderer.drawPDF417(text, x, y, length, width, kind, rotation);
        commands.add(new DrawCommand(CommandId.idDrawPDF417, id, text, x, y, length, width, kind, rotation));
        return id;
    }

    /**
     * Polygon描画（XまたはY座標の位置を2点で結ぶ四辺形）。
     *
     *　@param left
     *             は          任意のポリゴン描画時のポリゴンデータ
     * @param right
     * @return 成功した場合は正規の値を返す
     *          エラーの場合は負の値を返す：
     *          -1：開始位置のX座標不正
     *          -2：開始位置のY座標不正
     *          -3：終了位置のX座標不正
     *          -4：終了位置のY座標不正
     *          -5：線の太さの設定不正
     */
    public int drawPolygon(int [] left, int [] right) {
        // addPolygon takes its int first and the two arrays after. This method fixes that int at
        // 0, and the recorded command holds just the two arrays.
        int id = renderer.addPolygon(0, left, right);
        commands.add(new DrawCommand(CommandId.idDrawPolygon, id, left, right));
        return id;
    }

    /**
     * QRコード描画。
     *
     * @param text バーコードの内容。 null文字は発行できない
     * @param x     水平方向位置
     * @param y     垂直方向位置
     * @param size  描画セルサイズ (1～8)
     *             注：実行時の値が 1 より小さい場合は 0 とみなし、 8 より大きい場合は 9 とみなします。
     * @param error 修正レベル (4段階)
　　
     *               １．Ｌ（７％復元）
            　　
                   ２．Ｍ（１５％復元）

                   ３．Ｑ（２５％復元）

                   ４．Ｈ（３０％復元）

     * @param hiraganaKanjiMode  日本語モード
　　　　　　　※
                １．無指定
            ２．漢字モードを有効
            ３．ひらがなモードを有効     
     * @param rotation  印字の方向
     * @return 成功した場合は、バーコードのIDを返す
     *          エラーの場合は負の値を返す：
     *          -1：文字列無指定
     *          -2：文字列の文字数0
     *          -3：セルのサイズ不正
     *          -4：エラー訂正の設定不正
     *          -5：日本語モードの設定不正
     */
    public int drawQRCode(String text, int x, int y, int size, int error, int hiraganaKanjiMode, int rotation) {
        // This String overload records hiraganaKanjiMode and rotation after error. That gives
        // seven values after the id, against six for the byte array overload.
        int id = renderer.drawQRCode(text, x, y, size, error, hiraganaKanjiMode, rotation);
        commands.add(new DrawCommand(CommandId.idDrawQRCode, id, text, x, y, size, error, hiraganaKanjiMode, rotation));
        return id;
    }

    /**
     * QRコード描画。
     *
     * @param aText   バーコードの内容。 null文字は発行できない
     * @param x       水平方向位置
     * @param y       垂直方向位置
     * @param size 　　描画セルサイズ (1～8)
     * @param error 　修正レベル (4段階)
     *                    <pre>
                          １．Ｌ（７％復元）
                          ２．Ｍ（１５％復元）
                          ３．Ｑ（２５％復元）
                          ４．Ｈ（３０％復元）
                      </pre>
     * @param model  　データの内容
     *                    <pre>
                           １．自動
                           ２．モデル１
                           ３．モデル２
                       </pre>
     * @return 成功した場合は、バーコードのIDを返す
     *          エラーの場合は負の値を返す：
     *            -1：文字列無指定
     *            -2：文字列の文字数0
     *            -3：セルのサイズ不正
     *            -4：エラー訂正の設定不正
     *            -5：モデルの設定不正
     *            -6：無入力
     */
    public int drawQRCode(byte [] aText, int x, int y, int size, int error, int model) {
        // This overload calls drawQRCodeData but records the same idDrawQRCode as the String
        // overload. The command id alone does not show which form produced an entry; only the
        // argument list does. Here it is a byte array and five ints, while the String overload
        // records a String and six ints.
        int id = renderer.drawQRCodeData(aText, x, y, size, error, model);
        commands.add(new DrawCommand(CommandId.idDrawQRCode, id, aText, x, y, size, error, model));
        return id;
    }

    /**
     * 矩形を描画。
     *
     * @param x       開始位置 X 座標
     * @param y       開始位置 Y 座標
     * @param width   終了位置 X 座標
     * @param height  終了位置 Y 座標
     * @param iThickness 線の太さ
     * @return 成功した場合は正規の値を返す
     *          エラーの場合は負の値を返す：
     *            -1：開始位置のX座標不正
     *            -2：開始位置のY座標不正
     *            -3：開始位置のX座標不正
     *            -4：開始位置のY座標不正
     *            -5：線の太さの設定不正
     */
    public int drawRect(int x, int y, int width, int height, int iThickness) {
        // The single thickness is passed twice, both to the renderer and into the recorded
        // command. A rect entry therefore carries six values after the id: x, y, width, height and
        // the thickness twice.
        int id = renderer.drawRect(x, y, width, height, iThickness, iThickness);
        commands.add(new DrawCommand(CommandId.idDrawRect, id, x, y, width, height, iThickness, iThickness));
        return id;
    }

    /**
     * download編集した文字情報を描画。
     *
     * @param text     描画する文字列
     * @param hEsc　ヘッダのエスケープ文字コード
     * @param Name　開始位置 X 座標
     * @param element　開始位置 Y 座標
     * @param x  左上座標
     * @param y  左上座標
     * @param direction　文字の回転方向
     *             0：0度
     *             1：90度
     *             2：180度
     *             3：270度
     * @param bold　文字の太さ：0：通常、1：太字
     * @param size  文字の高さ
     * @return 成功した場合は、バーコードのIDを返す
     *          エラーの場合は負の値を返す：
     *          -1：ＤＬフォントIDが無指定
     *          -2：ＤＬフォントIDのIDが不正
     *          -3：文字列が無指定
     *          -4：描画領域のサイズ０
     *          -5：文字の太さの設定不正、
     *          -6：文字の拡大の設定不正
     */
    public int drawTextDLFont(String text, int hEsc, String Name, int element, int x, int y, int direction, int bold, int size) {
        // hEsc, Name and element are recorded between text and x in parameter order. An entry's
        // position 2 is therefore hEsc, not a coordinate.
        int id = renderer.drawTextDLFont(text, hEsc, Name, element, x, y, direction, bold, size);
        commands.add(new DrawCommand(CommandId.idDrawTextDLFont, id, text, hEsc, Name, element, x, y, direction, bold, size));
        return id;
    }

    /**
     * 加工した文字情報を描画。
     *
     * <pre><code>
     * {@code
     * サンプルコード:
     *
     *    final String fontName = "foo.bar";
     *    if(font == null && FILE.exists(FONT_FNAME)){
     *        try{
     *            font = Typeface.createFromAsset(getAssets(), fontName);
     *         }catch (RuntimeException e){
     *            DIALOG.show(getActivity().getFragmentManager(), "tag");
     *            fontName = "Infant.ttf";
     *            FILE.delete(FONT_FNAME);
     *            font = Typeface.createFromAsset(getAssets(), fontName);
     *        }
     *    }
     *    label.drawTextLocalFont(text, font, x, y, hFontSize, vFontSize, rotation, hExpansion, vExpansion);
     * }
     * </code></pre>
     *
     *
     * @param font     フォント情報 Android の TrueTypeFont では Typeface を使用します。
     * @param text     文字列　文字列の内容。 null文字は発行できない
     * @param x        水平方向位置(水平方向の開始位置　ピクセル単位（０～）)
     * @param y        垂直方向位置(垂直方向の開始位置　ピクセル単位（０～）)
     * @param height   半フォント高さ(半角のフォントの高さ　ピクセル単位)
                        （注）プリンタによって文字の品質が変わります。
                        半角は全角フォント高さの1/2が最適な品質となります。
     * @param width    半フォント幅(半角のフォントの幅　ピクセル単位)
     *                  （注）プリンタによって文字の品質が変わります。
                        半角は全角フォント幅の1/2が最適な品質となります。
     * @param direction  0:0°、1:90°、2:180°、3:270°、詳細は印刷指示/印刷指示再送のＲｏｔＴｙｐｅの項参照を参照
     * @param rate1      全角時の横拡大（[1:等倍 2:X2 3:X3 4:X4 ．．]）指定値0-100のとき等倍（1）とする。
     * @param rate2      全角時の縦拡大（[1:等倍 2:X2 3:X3 4:X4 ．．]）指定値0-100のとき等倍（1）とする。
     * @return 正の値を返す：印字した文字数
     * 負の値を返す：
     *       -1：
    [FontPtr]に渡されたフォントデータが不正[IndivToneing =0]
    [FontPtr]が Nil or Not Support [IndivToneing =1]
     *      -2：文字列無指定
     *      -3：文字列の文字数0
     *      -4：出力デバイス（解像度）不正
     *      -5：ダウンロード領域のサイズ０
     */
    public int drawTextLocalFont(String text, Typeface font, int x, int y, int height, int width, int direction, int rate1, int rate2) {
        // This fills in dpi 203 and defers. The list entry will hold 203 as an explicit value.
        return drawTextLocalFont(text, font, x, y, height, width, direction, rate1, rate2, 203);
    }

    /**
     * 加工した文字情報を描画。
     *
     * <pre><code>
     * {@code
     * サンプルコード:
     *
     *    final String fontName = "foo.bar";
     *    if(font == null && FILE.exists(FONT_FNAME)){
     *        try{
     *            font = Typeface.createFromAsset(getAssets(), fontName);
     *         }catch (RuntimeException e){
     *            DIALOG.show(getActivity().getFragmentManager(), "tag");
     *            fontName = "Infant.ttf";
     *            FILE.delete(FONT_FNAME);
     *            font = Typeface.createFromAsset(getAssets(), fontName);
     *        }
     *    }
     *    label.drawTextLocalFont(text, font, x, y, hFontSize, vFontSize, rotation, hExpansion, vExpansion);
     * }
     * </code></pre>
     *
     *
     * @param font     フォント情報 Android の TrueTypeFont では Typeface を使用します。
     * @param text     文字列　文字列の内容。 null文字は発行できない
     * @param x        水平方向位置(水平方向の開始位置　ピクセル単位（０～）)
     * @param y        垂直方向位置(垂直方向の開始位置　ピクセル単位（０～）)
     * @param height   半フォント高さ(半角のフォントの高さ　ピクセル単位)
                        （注）プリンタによって文字の品質が変わります。
                        半角は全角フォント高さの1/2が最適な品質となります。
     * @param width    半フォント幅(半角のフォントの幅　ピクセル単位)
                        （注）プリンタによって文字の品質が変わります。
                        半角は全角フォント幅の1/2が最適な品質となります。
     * @param direction  0:0°、1:90°、2:180°、3:270°、詳細は印刷指示/印刷指示再送のＲｏｔＴｙｐｅの項参照を参照
     * @param rate1     全角時の横拡大（[1:等倍 2:X2 3:X3 4:X4 ．．]）指定値0-100のとき等倍（1）とする。
     * @param rate2     全角時の縦拡大（[1:等倍 2:X2 3:X3 4:X4 ．．]）指定値0-100のとき等倍（1）とする。
     * @param dpi       解像度（機種毎に異なる）ＳＨＭで設定される値
     * @return 正の値を返す：印字した文字数
     * 負の値を返す：
     *          -1：
    [FontPtr]に渡されたフォントデータが不正[IndivToneing =0]
    [FontPtr]が Nil or Not Support [IndivToneing =1]
     *          -2：文字列無指定
     *          -3：文字列の文字数0
     *          -4：出力デバイス（解像度）不正
     *          -5：ダウンロード領域のサイズ０
     */
    public int drawTextLocalFont(String text, Typeface font, int x, int y, int height, int width, int direction, int rate1, int rate2, int dpi) {
        // This fills in algorithm 1 and defers.
        return drawTextLocalFont(text, font, x, y, height, width, direction, rate1, rate2, dpi, 1);
    }

    /**
     * 加工した文字情報を描画。
     *
     * @param font      フォント情報 Android の TrueTypeFont では Typeface を使用します。
     * @param text      文字列　文字列の内容。 null文字は発行できない
     * @param x         水平方向位置(水平方向の開始位置　ピクセル単位（０～）)
     * @param y         垂直方向位置(垂直方向の開始位置　ピクセル単位（０～）)
     * @param height    半フォント高さ(半角のフォントの高さ　ピクセル単位)
                         （注）プリンタによって文字の品質が変わります。
                         半角は全角フォント高さの1/2が最適な品質となります。
     * @param width     半フォント幅(半角のフォントの幅　ピクセル単位)
                         （注）プリンタによって文字の品質が変わります。
                         半角は全角フォント幅の1/2が最適な品質となります。
     * @param direction 0:0°、1:90°、2:180°、3:270°、詳細は印刷指示/印刷指示再送のＲｏｔＴｙｐｅの項参照を参照
     * @param rate1     全角時の横拡大（[1:等倍 2:X2 3:X3 4:X4 ．．]）指定値0-100のとき等倍（1）とする。
     * @param rate2     全角時の縦拡大（[1:等倍 2:X2 3:X3 4:X4 ．．]）指定値0-100のとき等倍（1）とする。
     * @param dpi       解像度（機種毎に異なる）ＳＨＭで設定される値
     * @param algorithm 諧調表現：
     * @return 正の値を返す：印字した文字数
     *          負の値を返す：
     *          -1：
     [FontPtr]に渡されたフォントデータが不正[IndivToneing =0]
     [FontPtr]が Nil or Not Support [IndivToneing =1]
     *          -2：文字列無指定
     *          -3：文字列の文字数0
     *          -4：出力デバイス（解像度）不正
     *          -5：ダウンロード領域のサイズ０
     */
    public int drawTextLocalFont(String text, Typeface font, int x, int y, int height, int width, int direction, int rate1, int rate2, int dpi, int algorithm) {
        // All three drawTextLocalFont overloads end here, so this is the only place their command
        // is appended. Every such entry carries all eleven values, defaults included.
        int id = renderer.drawTextLocalFont(text, font, x, y, height, width, direction, rate1, rate2, dpi, algorithm);
        commands.add(new DrawCommand(CommandId.idDrawTextLocalFont, id, text, font, x, y, height, width, direction, rate1, rate2, dpi, algorithm));
        return id;
    }

    /**
     *　印字TrueTypeを描画。
     *
     * @param text       　描画する文字列。 1-50文字。
     * @param x          　左上座標
     * @param y          　左上座標
     * @param width      　文字のあら幅
     * @param height     　文字の高さ
     * @param direction   文字の回転方向
     *            　　　　　　　　      ０．０度
                            １．９０度
                            ２．１８０度
                            ３．２７０度
     * @param extendWidth 　幅の方向の倍率
     *            　  　　　倍率　２以上の場合は
                                描画領域が無指定の場合は、印字開始位置から最大指定文字数;
                                指定文字数（描画領域）が描画倍率を乗じて短い方の文字数で出力する。
                                幅の方向の倍率
                                １．１倍
                                ２．２倍
                                ３．３倍
                                ４．４倍
                                ５．５倍　
                                ６．６倍
                                ７．７倍
                                ８．８倍
     * @param extendHeight 　高さ方向の倍率
     * @param fontId       　フォントＩＤ
     *                      　　１．フォントＩＤ－１
　　　　　　　　　　　　　　　　　　２．フォントＩＤ－２
　　　　　　　　　　　　　　　　　　３．フォントＩＤ－３
　　　　　　　　　　　　　　　　　　４．フォントＩＤ－４
　　　　     　　　　　　　　　　　５．ＯＣＲ－Ａ
　　　　　        　　　　　　　６．ＯＣＲ－Ｂ
　　　       　　　　　　　　　７．フォントＩＤ－７
　　　         　　　　　　　８．フォントＩＤ－８
                 ＸＭＬダウンロードフォント
　　　　　　　　　　　　　　　　　　８．フォント１
　　　　　　          　　　　　９．フォント２
                       ３００．フォント３００
                 ＤＵＭＭＹフォント
　　　　　　　　　　　　　　　　　　４．フォント４
　　　　　　　　　　　　　　　　　　５．フォント５
                    　全角英数字→６．フォント６
    　　　　　　　　	 　  半角英数字→７．フォント７
　　　          １００．フォント１００
     * @return 成功した場合は、バーコードのIDを返す
     *          エラーの場合は負の値を返す：
     *            -1：文字列が無指定または文字列が
    　 空の場合(サイズ指定含む)
     *            -2：文字列の文字数不正
     *            -3：描画領域のサイズ０
     *            -4：回転方向の設定不正
     *            -5：描画倍率の設定不正
     *            -6：ＴｒｕｅＴｙｐｅのフォントＩＤの設定不正
     *            -7：言語指定がアリエナイ値
     *            -8；文字の幅、文字の高さ．．．フォントタイプが不正（ＸＭＬダウンロードフォント／ＤＵＭＭＹフォント）
     */
    public int drawTextPtrFont(String text, int x, int y, int width, int height, int direction, int extendWidth, int extendHeight, int fontId) {
        // This records the values in parameter order, with fontId last. The text length limit in
        // the doc is not enforced here.
        int id = renderer.drawTextPtrFont(text, x, y, width, height, direction, extendWidth, extendHeight, fontId);
        commands.add(new DrawCommand(CommandId.idDrawTextPtrFont, id, text, x, y, width, height, direction, extendWidth, extendHeight, fontId));
        return id;
    }

    /**
     * デザインコマンドの設定。
     *
     * @param iCommandBuffer デザインコマンドの設定
     * @return 成功した場合は、バーコードのIDを返す
     */
    public int embedRawDesignCommand(byte [] iCommandBuffer) {
        // The buffer goes to the renderer and into the command list unchanged. The canvas neither
        // reads nor validates its bytes.
        int id = renderer.embedRawDesignCommand(iCommandBuffer);
        commands.add(new DrawCommand(CommandId.idEmbedRawDesignCommand, id, iCommandBuffer));
        return id;
    }

    /**
     * 円形を塗りつぶす。
     *
     * @param x        左上の座標
     * @param y        左上の座標
     * @param diameter 　直径
     * @param color　　　線の太さ 線の太さ
     * @return 成功した場合は、バーコードのIDを返す
     *        エラーの場合は負の値を返す：
     *        -1：請求書/納品書コードのサイズの設定不正
     */
    public int fillCircle(int x, int y, int diameter, int color) {
        // With color 0 this makes exactly the same renderer call as drawCircle. Only the recorded
        // idFillCircle and the extra color value in the entry tell the two apart.
        int id = renderer.addCircle(x, y, diameter, color);
        commands.add(new DrawCommand(CommandId.idFillCircle, id, x, y, diameter, color));
        return id;
    }

    /**
     * 四辺形を塗りつぶす。
     *
     * @param left       　任意のポリゴン描画時のポリゴンデータ
     * @param right      　　　線の太さ 線の太さ
     * @return 成功した場合は、バーコードのIDを返す
     *        エラーの場合は負の値を返す：
     *        -1：請求書/納品書コードのサイズの設定不正
     */
    public int fillPolygon(int [] left, int [] right, int iThickness) {
        // iThickness moves to the front for addPolygon but is recorded last, after the arrays.
        // With iThickness 0 the renderer call is the same as drawPolygon's; only the command id
        // and the trailing value in the entry differ.
        int id = renderer.addPolygon(iThickness, left, right);
        commands.add(new DrawCommand(CommandId.idFillPolygon, id, left, right, iThickness));
        return id;
    }

    /**
     * 矩形を塗りつぶす。
     *
     * @param x       左上の座標
     * @param y       左上の座標
     * @param width  　  矩形の幅
     * @param height     矩形の高さ
     * @param color    塗りつぶす色 線の太さ
     * @return 成功した場合は、バーコードのIDを返す
     *        エラーの場合は負の値を返す：
     *        -1：請求書/納品書コードのサイズの設定不正
     */
    public int fillRect(int x, int y, int width, int height, int color) {
        // Unlike drawRect, this goes to renderer.fillRect and records color once. An entry has
        // five values after the id.
        int id = renderer.fillRect(x, y, width, height, color);
        commands.add(new DrawCommand(CommandId.idFillRect, id, x, y, width, height, color));
        return id;
    }

    /**
     * 描画コマンドリストを取得する。コマンドIDなどを取得できます。
     *
     * <pre><code>
     * {@code
     * サンプルコード:
     * LabelCanvas label = new LabelCanvas();
     * ...
     * ArrayList<DrawCommand> list = (ArrayList<DrawCommand>)label.sysio(LabelCanvas.PrivateIdSysioGetDrawCommandList, null);
     * }
     * </code></pre>
     *
     *
     * @param aOpcode
     * @param aVal
     * @return 描画コマンドリスト
     */
    public Object sysio(int aOpcode, byte [] aVal) {
        switch(aOpcode) {
            // Opcodes 1001 and 1002 only forward to the renderer. This class keeps no list of its
            // own for them.
            case LabelCanvas.PrivateIdSysioGetDrawCopyList:
                return renderer.getDrawCopyList();
            case LabelCanvas.PrivateIdSysioGetXMLImageList:
                return renderer.getXmlImageList();
            // This hands back the canvas's own list object, not a copy. A caller that casts it and
            // then adds or removes entries changes the list that later draw calls append to, and
            // that any later sysio call returns.
            case LabelCanvas.PrivateIdSysioGetDrawCommandList:
                return commands;
        }
        // Any opcode other than the three constants below gives null. A caller that casts the
        // result as in the class sample must check for null first.
        return null;
    }

    /**
     * These three values are the switch case labels in sysio. They must stay compile-time
     * constants and distinct from one another. A caller asking for the command list relies on 2001
     * as in the class sample.
     */
    public static final int PrivateIdSysioGetXMLImageList = 1002;
    public static final int PrivateIdSysioGetDrawCopyList = 1001;
    public static final int PrivateIdSysioGetDrawCommandList = 2001;
}

/*
 * Converts print-escape text and bitmaps into byte data for a line printer. escSplit cuts one
 * token off the front of a string: plain text, a CR/LF break, or an escape command. It passes
 * commands to escAnalyze, which hands the argument text of the R and dL commands to analyzeR and
 * analyzeDL. The caller repeats escSplit on element [2] until that remainder is empty. bmp2gray
 * turns a bitmap into one luminance byte per pixel, and gray2imgX or gray2imgY packs those into
 * 1-bit image data. The print methods take and return a List<byte[]> of output chunks; text goes
 * through mEncoding, which the constructor builds.
 */
package jp.co.dradania.caios.framework.device.lineprintertools;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract although it has no abstract methods; the print methods below mostly hand back
 * the list untouched, so a concrete subclass supplies the real printer bytes by overriding them.
 */
public abstract class LinePrinterConvertBase {

  private static final char CR = '\r';
  private static final char ESC = '\u001b';
  private static final char LF = '\n';

  /** バーコードのシンボル種類指定定義 */
  public enum BarCodeSymbology {
    BAR_UPCA, /* UPC-A */
    BAR_UPCE, /* UPC-E */
    BAR_JAN8, /* JAN8 */
    BAR_JAN13, /* JAN13 */
    BAR_ITF, /* ITF */
    BAR_CODABER, /* CODABER */
    BAR_CODE39, /* CODE39 */
    BAR_CODE93, /* CODE93 */
    BAR_CODE128 /* CODE128 */
  }

  /** バーコードの位置指定定義 */
  public enum BarCodeAlignment {
    BAR_LEFT, /* 左寄せ */
    BAR_CENTER, /* 中央揃え */
    BAR_RIGHT /* 右寄せ */
  }

  /** バーコードのテキスト位置指定定義 */
  public enum BarCodeTextPosition {
    BAR_NONE, /* 非印字 */
    BAR_ABOVE, /* 上印字 */
    BAR_BELOW /* 下印字 */
  }

  /** 文字コード変換。 */
  protected Encoding mEncoding = null;

  /**
   * コンストラクター
   * 指定された文字列から変換用のEncodingを生成します。
   */
  protected LinePrinterConvertBase(String encodingFileName) {
    mEncoding = new Encoding(encodingFileName);
  }

  /**
   * 文字列を文字コードに変換します。
   *
   * @param str 対象文字列。
   * @return バイトリスト。
   */
  protected byte[] getBytes(final String str) {
    // All string-to-byte conversion in this class goes through the Encoding object built from the
    // constructor's file name.
    return mEncoding.getBytes(str);
  }

  /**
   * ビットマップのバイトリストを設定します。
   * @param port ビットマップを印字するポート
   * @param bitmap ビットマップデータ
   * @return バイトリスト
   */
  public byte[] setBitmap(int port, final Bitmap bitmap) {
    // Yields an empty array here; a subclass that prints bitmaps replaces this.
    return new byte[0];
  }

  /**
   * ビットマップのバイトリストを設定します。
   * @param bitmap ビットマップデータの配列
   * @return バイトリスト
   */
  public byte[] setBitmap(final Bitmap bitmap[]) {
    return new byte[0];
  }

  /**
   * ESCコマンドの種類定義
   */
  public enum EscType {
    /**
     * escSplit and escAnalyze store toString() of these constants, which is the constant name such
     * as "ESC_CRLF", as element [0] of their result lists, so callers compare against those names.
     */
    ESC_ERROR, /* ESCエラー */
    ESC_NORMAL, /* ESCコマンド、復帰、改行を除いた一般文字 */
    ESC_CRLF, /* CR、CRLF、LF */

    ESC_P, /* |P */
    ESC_FP, /* |fP */
    ESC_SP, /* |sP */
    ESC_B, /* |nB */
    ESC_TL, /* |tL */
    ESC_BL, /* |bL */

    ESC_SL, /* |sL */

    ESC_LF, /* |lF */
    ESC_UF, /* |uF */
    ESC_RF, /* |rF */

    ESC_R, /* |nR、|*nR */
    ESC_DL, /* |*ndL */
    ESC_FT, /* |nfT */

    ESC_BC, /* |bC、|!bC */
    ESC_UC, /* |uC、|!uC */

    ESC_IC,  /* |iC, |!iC */
    ESC_RC,  /* |rC */
    ESC_RVC, /* |rvC, |!rvC */
    ESC_SC,  /* |sC */

    ESC_1C, /* |1C */
    ESC_2C, /* |2C */
    ESC_3C, /* |3C */
    ESC_4C, /* |4C */

    ESC_HC, /* |nhC */
    ESC_VC, /* |nvC */
    ESC_FC, /* |fC、|nfC */

    ESC_CA, /* |cA */
    ESC_RA, /* |rA */
    ESC_LA, /* |lA */

    ESC_N, /* |N */

    ESC_TBC, /* |tbC, |!tbC */
    ESC_TPC, /* |tpC, |!tpC */

    ESC_STC, /* |stC, |!stC */

    ESC_BB, /* ||bB, ||!bB */
  }

  /**
   * プリントエスケープ用文字列の分割。
   * 先頭からESCコマンド、一般文字列、復帰、改行のいずれか1つを切り出す。
   * [0]に種別、[1]に切り出した文字列、[2]に残りの文字列を格納する。
   * @param escStr 対象文字列。
   * @return エスケープ文字列リスト。
   */
  public List<String> escSplit(final String escStr) {
    // Always returns exactly three strings for non-empty input: type name, consumed token,
    // remainder; empty input gives an empty list. Example "abc\r\ndef": the first call collects
    // "abc", stops at CR and gives [ESC_NORMAL, "abc", "\r\ndef"]. The next call gives [ESC_CRLF,
    // "\r\n", "def"], and the third runs off the end and gives [ESC_NORMAL, "def", ""].
    List<String> outList = new ArrayList<String>();
    int strLen = escStr.length();
    if (strLen == 0) {
      return outList;
    }

    StringBuilder textBuffer = new StringBuilder();
    int index = 0;
    while (index < strLen) {
      char c = escStr.charAt(index);

      // ESC文字のチェック
      if (c == 0x001B) {
        // 事前に溜まったテキストがある場合
        if (textBuffer.length() > 0) {
          // ESC_NORMALとして標準印字文字列を取得
          outList.add(EscType.ESC_NORMAL.toString());
          outList.add(textBuffer.toString());
          // The remainder starts at the ESC, so the caller's next escSplit call begins with an
          // empty buffer and parses the command.
          outList.add(escStr.substring(index)); // 残りのエスケープシーケンスは次回に
        }
        // 事前に溜まったテキストがない場合解析
        else {
          // Reaching this branch with an empty buffer means index is 0, so the whole string begins
          // with the ESC and escAnalyze can be given escStr itself.
          List<String> escList = escAnalyze(escStr);
          // ESCエラーでない場合
          if (escList.size() > 2) {
            outList.add(escList.get(0)); // ESC種別
            String escCmd = escList.get(1); // ESCコマンド
            outList.add(escCmd);
            // Cutting by the command's length is correct only because the command starts at
            // position 0, which the empty-buffer case guarantees.
            outList.add(escStr.substring(escCmd.length())); // 残りの文字列
          }
        }
        // Only one token is produced per call, whichever branch ran.
        break;
      }

      // CR文字のチェック
      else if (c == 0x000D) {
        // 印字文字列が溜まっている場合
        // →印字文字列
        if (textBuffer.length() > 0) {
          outList.add(EscType.ESC_NORMAL.toString());
          outList.add(textBuffer.toString());
          outList.add(escStr.substring(index)); // 残りのエスケープシーケンスは次回に
        }
        // 印字文字列が溜まっていない場合
        // →改行文字
        else {
          outList.add(EscType.ESC_CRLF.toString());
          // With an empty buffer the CR sits at index 0, so when strLen is more than 1 the
          // charAt(index + 1) lookahead stays in bounds.
          if (strLen == 1) {
            outList.add(escStr); // ESCコマンド
            outList.add(""); // 残りの文字列
          } else if (escStr.charAt(index + 1) == 0x000A) {
            // A CR directly followed by LF is consumed as one two-character break rather than two
            // separate breaks.
            outList.add(escStr.substring(0, 2)); // ESCコマンド
            outList.add(escStr.substring(2)); // 残りの文字列
          } else {
            // A CR not followed by LF is returned alone.
            outList.add(escStr.substring(0, 1)); // ESCコマンド
            outList.add(escStr.substring(1)); // 残りの文字列
          }
        }
        break;
      }

      // LF文字のチェック
      else if (c == 0x000A) {
        // 印字文字列が溜まっている場合
        // →印字文字列
        if (textBuffer.length() > 0) {
          outList.add(EscType.ESC_NORMAL.toString());
          outList.add(textBuffer.toString());
          outList.add(escStr.substring(index)); // 残りのエスケープシーケンスは次回に
        }
        // 印字文字列が溜まっていない場合
        // →改行文字
        else {
          outList.add(EscType.ESC_CRLF.toString());
          // LF is always a single-character break; an LF after a CR was already taken together
          // with it.
          outList.add(escStr.substring(0, 1)); // ESCコマンド
          outList.add(escStr.substring(1)); // 残りの文字列
        }
        break;
      }
      // 文字列として溜める
      else {
        // Any character other than ESC, CR and LF counts as printable text.
        textBuffer.append(c);
        index++;
      }
    }

    // 何も要素がないの場合
    if (outList.size() == 0) {
      // 印字文字列を返す。
      if (textBuffer.length() > 0) {
        // Reached only when the loop hit the end without meeting ESC, CR or LF, so the whole input
        // is one text token and nothing remains.
        outList.add(EscType.ESC_NORMAL.toString());
        outList.add(escStr); // ESCコマンド
        outList.add(""); // 残りの文字列
      }
      // ESCエラーと判定する
      else {
        // Here the first character was ESC and escAnalyze rejected it. Dropping just that one
        // character lets the caller's loop advance instead of retrying the same input forever.
        outList.add(EscType.ESC_ERROR.toString());
        outList.add("");
        outList.add(escStr.substring(1)); // 残りの文字列
      }
    }

    return outList;
  }

  /**
   * 先頭のESCコマンドの解析。
   *
   * 1.無効な文字列の場合は、空リストを返却する。
   * 2.印字領域制御コード(R,L)は、以後の引数文字列も解析する。
   * 3.正常な場合は[0]にESCタイプ値、[1]にESCコマンド文字列、[2]に属性記号、
   *   [3]に数字を格納する。
   *
   * @param escStr 対象文字列。
   * @return 命令やエラーの判断が出来ない場合、空のリストを返す。
   */
  public List<String> escAnalyze(final String escStr) {
    // Accepts ESC, '|', optional attribute marks, digits, up to two lowercase letters and then one
    // uppercase letter that ends the command, in that order. On success the list is [type, command
    // text, attributes, digits]. Example "ESC|2C": '2' goes to the digits, 'C' with no letters or
    // attributes matches ESC_2C, giving [ESC_2C, "ESC|2C", "", "2"].
    List<String> outList = new ArrayList<String>();

    // 対象文字列の長さを取得
    int strLen = escStr.length();

    // 現在のインデクスを保持するための変数を定義
    int index = 0;

    // 0,1:属性記号 2:数字 3:英小文字 4:英大文字 5:引数文字列
    int state = 0;

    // 最短のESCコマンドの長さが2つなので2つ未満の場合は空のリストを返す。
    if (strLen < 2) {
      // Too short to hold even the ESC and '|' prefix, so the command cannot be recognised.
      return outList;
    }

    // ESCコマンドの先頭記号をチェックする。
    // 先頭記号がESCコマンドの先頭記号でない場合は空のリストを返す。
    char c = escStr.charAt(index);
    if (c != 0x001B) {
      return outList;
    }
    index++;

    // ESCコマンドの2番目記号をチェックする。
    c = escStr.charAt(index);
    if (c != '|') {
      return outList;
    }
    index++;

    // 数字
    StringBuilder cmdBuffer = new StringBuilder();

    // 英小文字
    StringBuilder cmdLnBuffer = new StringBuilder();

    // 属性記号('|', '!', '*')
    StringBuilder cmdRevBuffer = new StringBuilder();

    // 英大文字
    StringBuilder cmdUpperBuffer = new StringBuilder();

    while (index < strLen) {
      c = escStr.charAt(index);

      // States 0 to 4 collect the command's characters; state 5 is set only by the R and dL
      // branches and parses the argument text that follows them.
      if (state <= 4) {

        // The first '|' leaves state at 0, so "||" is allowed, and '!' or '*' moves to state 2.
        // After any attribute except that lone '|', a further mark is rejected: "|!" is kept but
        // "!*" fails. A mark after digits or letters also fails.
        if (c == '!' || c == '*' || c == '|') {
          // 属性記号以外の入力後に属性記号が来た場合、異常文字列として扱う。
          if (state > 1) {
            return outList;
          } else {
            // 属性値を保持する。
            cmdRevBuffer.append(c);
            // 最初の'|'だけの間は属性記号の入力を続けられる
            if ((c != '|') ||
                (cmdRevBuffer.length() > 1)) {
              state = 2;
            }
          }
        } else if ('a' <= c && c <= 'z') {

          // Lowercase letters may follow attributes or digits but not an uppercase letter (state
          // 4), and a digit after them is later rejected because state becomes 3.
          if (state > 3) {
            return outList;
          } else {
            cmdLnBuffer.append(c);

            // 英小文字の長さなので最大2つのみ許容。
            // 3つ以上の場合は不正と判断する。
            if (cmdLnBuffer.length() > 2) {
              // A third lowercase letter rejects the command, so "rv", "tb", "tp" and "st" are the
              // longest lowercase parts.
              return outList;
            }

            state = 3;
          }

        } else if ('A' <= c && c <= 'Z') {

          // The first uppercase letter decides the command. A letter matching no branch sets state
          // 4; any later uppercase then builds a two-letter string that matches nothing, so such
          // input ends with an empty list.
          cmdUpperBuffer.append(c);

          // cA, rA and lA accept no digits or attribute marks; any other lowercase part, such as
          // "x", produces nothing and the empty list is returned.
          if (cmdUpperBuffer.toString().equals("A")) {
            if (cmdLnBuffer.toString().equals("c")) {
              if ((cmdBuffer.length() == 0) && (cmdRevBuffer.length() == 0)) {
                outList.add(EscType.ESC_CA.toString());
              }
            } else if (cmdLnBuffer.toString().equals("r")) {
              if ((cmdBuffer.length() == 0) && (cmdRevBuffer.length() == 0)) {
                outList.add(EscType.ESC_RA.toString());
              }
            } else if (cmdLnBuffer.toString().equals("l")) {
              if ((cmdBuffer.length() == 0) && (cmdRevBuffer.length() == 0)) {
                outList.add(EscType.ESC_LA.toString());
              }
            }

            if (outList.size() > 0) {
              // index still points at the uppercase letter, so index + 1 includes it in the
              // command text.
              outList.add(escStr.substring(0, index + 1)); // 正常ESC文字列

              // 追加情報を渡す：必要であれば分析する。
              outList.add(cmdRevBuffer.toString());
              outList.add(cmdBuffer.toString());
            }
            return outList;
          } else if (cmdUpperBuffer.toString().equals("B")) {
            // "nB" needs digits and no marks, while "bB" needs the attribute text to be exactly
            // "|" or "|!", which corresponds to the "||bB" and "||!bB" forms.
            if (cmdLnBuffer.toString().length() == 0) {
              if ((cmdBuffer.length() > 0) && (cmdRevBuffer.length() == 0)) {
                outList.add(EscType.ESC_B.toString());
              }
            } else if (cmdLnBuffer.toString().equals("b")) {
              if ((cmdRevBuffer.toString().equals("|")) ||
                  (cmdRevBuffer.toString().equals("|!"))) {
                outList.add(EscType.ESC_BB.toString());
              }
            }

            if (outList.size() > 0) {
              outList.add(escStr.substring(0, index + 1)); // 正常ESC文字列

              // 追加情報を渡す：必要であれば分析する。
              outList.add(cmdRevBuffer.toString());
              outList.add(cmdBuffer.toString());
            }
            return outList;
          } else if (cmdUpperBuffer.toString().equals("C")) {
            if (cmdLnBuffer.toString().length() == 0) {
              // 1C to 4C need the digits to be exactly that one number with no marks; "5C" or
              // "12C" is rejected.
              if (cmdBuffer.toString().equals("1")) {
                if (cmdRevBuffer.length() == 0) {
                  outList.add(EscType.ESC_1C.toString());
                }
              } else if (cmdBuffer.toString().equals("2")) {
                if (cmdRevBuffer.length() == 0) {
                  outList.add(EscType.ESC_2C.toString());
                }
              } else if (cmdBuffer.toString().equals("3")) {
                if (cmdRevBuffer.length() == 0) {
                  outList.add(EscType.ESC_3C.toString());
                }
              } else if (cmdBuffer.toString().equals("4")) {
                if (cmdRevBuffer.length() == 0) {
                  outList.add(EscType.ESC_4C.toString());
                }
              }
            } else if (cmdLnBuffer.toString().equals("b")) {
              if ((cmdBuffer.length() == 0) &&
                  ((cmdRevBuffer.length() == 0) ||
                      (cmdRevBuffer.toString().equals("!")))) {
                outList.add(EscType.ESC_BC.toString());
              }
            } else if (cmdLnBuffer.toString().equals("u")) {
              // uC, like rC, sC and stC below, puts no condition on the digits, so a count such as
              // "2uC" is passed through in element [3].
              if ((cmdRevBuffer.length() == 0) ||
                  (cmdRevBuffer.toString().equals("!"))) {
                outList.add(EscType.ESC_UC.toString());
              }
            } else if (cmdLnBuffer.toString().equals("i")) {
              if ((cmdBuffer.length() == 0) &&
                  ((cmdRevBuffer.length() == 0) ||
                      (cmdRevBuffer.toString().equals("!")))) {
                outList.add(EscType.ESC_IC.toString());
              }
            } else if (cmdLnBuffer.toString().equals("r")) {
              if (cmdRevBuffer.length() == 0) {
                outList.add(EscType.ESC_RC.toString());
              }
            } else if (cmdLnBuffer.toString().equals("rv")) {
              if ((cmdBuffer.length() == 0) &&
                  ((cmdRevBuffer.length() == 0) ||
                      (cmdRevBuffer.toString().equals("!")))) {
                outList.add(EscType.ESC_RVC.toString());
              }
            } else if (cmdLnBuffer.toString().equals("s")) {
              if (cmdRevBuffer.length() == 0) {
                outList.add(EscType.ESC_SC.toString());
              }
            } else if (cmdLnBuffer.toString().equals("h")) {
              if ((cmdBuffer.length() > 0) && (cmdRevBuffer.length() == 0)) {
                outList.add(EscType.ESC_HC.toString());
              }
            } else if (cmdLnBuffer.toString().equals("v")) {
              if ((cmdBuffer.length() > 0) && (cmdRevBuffer.length() == 0)) {
                outList.add(EscType.ESC_VC.toString());
              }
            } else if (cmdLnBuffer.toString().equals("f")) {
              if (cmdRevBuffer.length() == 0) {

                // 数字指定なしの場合
                if (cmdBuffer.length() == 0) {
                  outList.add(EscType.ESC_FC.toString());
                }
                // 数値範囲が0-255の判定
                else if (cmdBuffer.length() == 9) {
                  // 出力値を個別で取り出す。
                  String Bstr = cmdBuffer.substring(0, 3);
                  // The digits are read as three groups of three in B, G, R order. Example
                  // "ESC|255000128fC" gives B 255, G 0, R 128 and is accepted, while a group such
                  // as 256 rejects the command. The groups hold only '0'-'9', so Integer.valueOf
                  // cannot fail here.
                  String Gstr = cmdBuffer.substring(3, 6);
                  String Rstr = cmdBuffer.substring(6, 9);

                  int B = Integer.valueOf(Bstr);
                  int G = Integer.valueOf(Gstr);
                  int R = Integer.valueOf(Rstr);

                  if ((B <= 255) && (G <= 255) && (R <= 255)) {
                    outList.add(EscType.ESC_FC.toString());
                  }
                }
              }
            } else if (cmdLnBuffer.toString().equals("tb")) {
              if ((cmdBuffer.length() == 0) &&
                  ((cmdRevBuffer.length() == 0) ||
                      (cmdRevBuffer.toString().equals("!")))) {
                outList.add(EscType.ESC_TBC.toString());
              }
            } else if (cmdLnBuffer.toString().equals("tp")) {
              if ((cmdBuffer.length() == 0) &&
                  ((cmdRevBuffer.length() == 0) ||
                      (cmdRevBuffer.toString().equals("!")))) {
                outList.add(EscType.ESC_TPC.toString());
              }
            } else if (cmdLnBuffer.toString().equals("st")) {
              if ((cmdRevBuffer.length() == 0) ||
                  (cmdRevBuffer.toString().equals("!"))) {
                outList.add(EscType.ESC_STC.toString());
              }
            }

            if (outList.size() > 0) {
              outList.add(escStr.substring(0, index + 1)); // 正常ESC文字列

              // 追加情報を渡す：必要であれば分析する。
              outList.add(cmdRevBuffer.toString());
              outList.add(cmdBuffer.toString());
            }
            return outList;
          } else if (cmdUpperBuffer.toString().equals("F")) {
            // lF, uF and rF allow digits but no attribute marks.
            if (cmdLnBuffer.toString().equals("l")) {
              if (cmdRevBuffer.length() == 0) {
                outList.add(EscType.ESC_LF.toString());
              }
            } else if (cmdLnBuffer.toString().equals("u")) {
              if (cmdRevBuffer.length() == 0) {
                outList.add(EscType.ESC_UF.toString());
              }
            } else if (cmdLnBuffer.toString().equals("r")) {
              if (cmdRevBuffer.length() == 0) {
                outList.add(EscType.ESC_RF.toString());
              }
            }

            if (outList.size() > 0) {
              outList.add(escStr.substring(0, index + 1)); // 正常ESC文字列

              // 追加情報を渡す：必要であれば分析する。
              outList.add(cmdRevBuffer.toString());
              outList.add(cmdBuffer.toString());
            }
            return outList;
          } else if (cmdUpperBuffer.toString().equals("L")) {
            if (cmdLnBuffer.toString().equals("d")) {

              // "dL" needs a digit count and exactly "*" as the attribute, as in "ESC|*12dL". Its
              // argument text is then parsed in state 5 on the next loop pass, after index++ moves
              // past the 'L'.
              if (cmdBuffer.length() > 0) {
                if (cmdRevBuffer.toString().equals("*")) {
                  state = 5; // 続く引数文字列を解析する
                } else {
                  return outList;
                }
              } else {
                return outList;
              }

            } else {
              // tL, bL and sL take no digits or marks.
              if (cmdLnBuffer.toString().equals("t")) {
                if ((cmdBuffer.length() == 0) && (cmdRevBuffer.length() == 0)) {
                  outList.add(EscType.ESC_TL.toString());
                }
              } else if (cmdLnBuffer.toString().equals("b")) {
                if ((cmdBuffer.length() == 0) && (cmdRevBuffer.length() == 0)) {
                  outList.add(EscType.ESC_BL.toString());
                }
              } else if (cmdLnBuffer.toString().equals("s")) {

                if ((cmdBuffer.length() == 0) && (cmdRevBuffer.length() == 0)) {
                  outList.add(EscType.ESC_SL.toString());
                }
              }

              if (outList.size() > 0) {
                outList.add(escStr.substring(0, index + 1)); // 正常ESC文字列

                // 追加情報を渡す：必要であれば分析する。
                outList.add(cmdRevBuffer.toString());
                outList.add(cmdBuffer.toString());
              }
              return outList;
            }
          } else if (cmdUpperBuffer.toString().equals("N")) {
            // N must appear alone after the prefix.
            if ((cmdLnBuffer.length() == 0) &&
                (cmdBuffer.length() == 0) &&
                (cmdRevBuffer.length() == 0)) {
              outList.add(EscType.ESC_N.toString());
            }

            if (outList.size() > 0) {
              outList.add(escStr.substring(0, index + 1)); // 正常ESC文字列

              // 追加情報を渡す：必要であれば分析する。
              outList.add(cmdRevBuffer.toString());
              outList.add(cmdBuffer.toString());
            }
            return outList;
          } else if (cmdUpperBuffer.toString().equals("P")) {
            // P, fP and sP allow digits but no marks.
            if (cmdLnBuffer.toString().length() == 0) {
              if (cmdRevBuffer.length() == 0) {
                outList.add(EscType.ESC_P.toString());
              }
            } else if (cmdLnBuffer.toString().equals("f")) {
              if (cmdRevBuffer.length() == 0) {
                outList.add(EscType.ESC_FP.toString());
              }
            } else if (cmdLnBuffer.toString().equals("s")) {
              if (cmdRevBuffer.length() == 0) {
                outList.add(EscType.ESC_SP.toString());
              }
            }

            if (outList.size() > 0) {
              outList.add(escStr.substring(0, index + 1)); // 正常ESC文字列

              // 追加情報を渡す：必要であれば分析する。
              outList.add(cmdRevBuffer.toString());
              outList.add(cmdBuffer.toString());
            }
            return outList;
          } else if (cmdUpperBuffer.toString().equals("R")) {

            // R needs a digit count and no lowercase letters, with either no mark or "*" ("nR" or
            // "*nR"). State 5 then reads that many following characters as the argument.
            if (cmdLnBuffer.toString().length() == 0) {
              if (cmdBuffer.toString().length() > 0) {

                if ((cmdRevBuffer.toString().length() == 0) ||
                    (cmdRevBuffer.toString().equals("*"))) {
                  state = 5; // 続く引数文字列を解析する
                } else {
                  return outList;
                }
              } else {
                return outList;
              }
            } else {
              return outList;
            }
          } else if (cmdUpperBuffer.toString().equals("T")) {
            // fT is accepted only with a digit count and no marks.
            if ((cmdLnBuffer.toString().equals("f")) &&
                (cmdBuffer.length() > 0)) {
              if (cmdRevBuffer.length() == 0) {
                outList.add(EscType.ESC_FT.toString());
              }
            }

            if (outList.size() > 0) {
              outList.add(escStr.substring(0, index + 1)); // 正常ESC文字列

              // 追加情報を渡す：必要であれば分析する。
              outList.add(cmdRevBuffer.toString());
              outList.add(cmdBuffer.toString());
            }
            return outList;
          } else {
            state = 4;
          }

        } else {
          // 数字以外は不正な文字として扱う。
          if ('0' > c || c > '9') {
            // Any character outside marks, letters and digits, for example a space, makes the
            // command invalid at once.
            return outList;
          } else {
            // 英字の後に数字が来た場合は不正と判断する。
            if (state > 2) {
              return outList;
            }

            cmdBuffer.append(c);

            state = 2;
          }
        }
        // Advancing here is what moves the state-5 pass onto the first argument character after R
        // or L.
        index++;

      } else if (state == 5) {
        // The digits give the argument length n, and escStr must have at least n characters after
        // the command letter; if it is shorter the list stays empty. On success the command text
        // covers the argument, and analyzeR or analyzeDL appends the parsed fields or clears the
        // whole list.
        if (cmdUpperBuffer.toString().equals("R")) {
          // 数字で指定された長さの引数文字列を解析する。

          int cmdNValSize = 0;

          cmdNValSize = Integer.valueOf(cmdBuffer.toString());

          int nr = escStr.length();
          if (nr >= (index + cmdNValSize)) {
            // 連続文字列の切り出し
            String rsubstr = escStr.substring(index, index + cmdNValSize);

            // ★Rコマンドの命令
            outList.add(EscType.ESC_R.toString());
            // The returned command spans the argument too, so escSplit's remainder starts after
            // it.
            outList.add(escStr.substring(0, index + cmdNValSize)); // ESCコマンド

            // ★追加引数の抽出
            outList.add(cmdRevBuffer.toString());
            outList.add(cmdBuffer.toString());

            analyzeR(rsubstr, outList);
          }
        } else if (cmdUpperBuffer.toString().equals("L")) {
          int cmdNValSize = 0;

          cmdNValSize = Integer.valueOf(cmdBuffer.toString());

          int nr = escStr.length();
          if (nr >= (index + cmdNValSize)) {
            // 連続文字列の切り出し
            String rsubstr = escStr.substring(index, index + cmdNValSize);

            // ★dLコマンドの命令
            outList.add(EscType.ESC_DL.toString());
            outList.add(escStr.substring(0, index + cmdNValSize)); // ESCコマンド

            // ★追加引数の抽出
            outList.add(cmdRevBuffer.toString());
            outList.add(cmdBuffer.toString());

            // Example "ESC|*12dLp1,2d1w3s4c5": twelve argument characters are cut off and
            // analyzeDL appends "1","2","1","3","4","5" after [ESC_DL, command, "*", "12"].
            analyzeDL(rsubstr, outList);
          }
        }
        break; // ここで抜ける
      }
    }

    // Reached when the string ends before a command letter, or after state 5 when the argument was
    // too short or rejected.
    return outList;
  }

  /**
   * R引数の分析。
   * 引数の誤入力時はクリアする。
   *
   * @param str 現在の分析文字列
   * @param outList 結果を追加するリスト
   */
  protected void analyzeR(final String str, List<String> outList) {
    // The argument must read s<S>h<H>w<W>a<A>t<T>d<D>e, with each key letter in that order. A key
    // letter out of order, or inside a value, ends the scan.
    StringBuilder strS = new StringBuilder();
    StringBuilder strH = new StringBuilder();
    StringBuilder strW = new StringBuilder();
    StringBuilder strA = new StringBuilder();
    StringBuilder strT = new StringBuilder();
    StringBuilder strD = new StringBuilder();

    int idx = 0;
    int len = str.length();
    if (len == 0) {
      // 1語句未満の場合の補正
      outList.clear();
      return;
    }

    int workstatus = 0;

    // 文字列の長さ回数繰り返す
    while (idx < len) {

      // 正常命令の切り出し
      char c = str.charAt(idx);

      if (c == 's') {
        if (workstatus != 0) {
          break;
        }
        workstatus = 1;
      } else if (c == 'h') {
        if (workstatus != 1) {
          break;
        }
        workstatus = 2;
      } else if (c == 'w') {
        if (workstatus != 2) {
          break;
        }
        workstatus = 3;
      } else if (c == 'a') {
        if (workstatus != 3) {
          break;
        }
        workstatus = 4;
      } else if (c == 't') {
        if (workstatus != 4) {
          break;
        }
        workstatus = 5;
      } else if (c == 'd') {
        if (workstatus != 5) {
          break;
        }
        // D is taken only when the argument ends in 'e', and everything between 'd' and that final
        // 'e' becomes D. Example "s1h2w3a-1t-11dXe" gives D "X".
        if (str.charAt(len - 1) == 'e') {
          strD.append(str.substring(idx + 1, len - 1)); // 末尾の"e"は含めない。
        }
        // With workstatus 6, the next character goes to the else branch, or fails a key check if
        // it is one of s, h, w, a, t, d, so the loop stops there; D has already been copied.
        workstatus = 6;
      } else {
        // 文字列の切り出し
        if (workstatus == 1) {
          strS.append(c);
        } else if (workstatus == 2) {
          strH.append(c);
        } else if (workstatus == 3) {
          strW.append(c);
        } else if (workstatus == 4) {
          strA.append(c);
        } else if (workstatus == 5) {
          strT.append(c);
        } else {
          // Text before the first 's' is not allowed and stops the scan.
          break;
        }
      }
      idx++;
    }

    // エラーチェック
    if ((strS.length() > 0) && (strH.length() > 0) &&
        (strW.length() > 0) && (strD.length() > 0)) {
      // ★追加引数の抽出
      if ((strA.toString().equals("-1")) ||
          (strA.toString().equals("-2")) ||
          (strA.toString().equals("-3"))) {

        if ((strT.toString().equals("-11")) ||
            (strT.toString().equals("-12")) ||
            (strT.toString().equals("-13"))) {
          outList.add(strS.toString());
          outList.add(strH.toString());
          outList.add(strW.toString());
          outList.add(strA.toString());
          outList.add(strT.toString());
          outList.add(strD.toString());
        } else {
          // 異常処理のため破棄
          outList.clear();
        }
      } else {
        // 異常処理のため破棄
        outList.clear();
      }
    } else {
      // 異常処理のため破棄
      outList.clear();
    }
  }

  /**
   * dL引数の分析。
   * 引数の誤入力時はクリアする。
   *
   * @param str 現在の分析文字列
   * @param outList 結果を追加するリスト
   */
  protected void analyzeDL(final String str, List<String> outList) {
    // The argument must read p<P>,<D>d<R>w<T>s<S>c<C>: 'p', ',', 'd', 'w', 's' and 'c' each move
    // to the next field, and must appear in that order.
    StringBuilder strP = new StringBuilder();
    StringBuilder strD = new StringBuilder();
    StringBuilder strR = new StringBuilder();
    StringBuilder strT = new StringBuilder();
    StringBuilder strS = new StringBuilder();
    StringBuilder strC = new StringBuilder();

    int idx = 0; // 現在の分析インデクス
    int len = str.length(); // 分析対象の文字列長さ
    if (len == 0) {
      // 1語句未満の場合の補正
      outList.clear();
      return;
    }

    int workstatus = 0;

    // 文字列の長さ回数繰り返す
    while (idx < len) {

      // 正常命令の切り出し
      char c = str.charAt(idx);

      if (c == 'p') {
        if (workstatus != 0) {
          break;
        }
        workstatus = 1;
      } else if (c == ',') {
        if (workstatus != 1) {
          break;
        }
        workstatus = 2;
      } else if (c == 'd') {
        if (workstatus != 2) {
          break;
        }
        workstatus = 3;
      } else if (c == 'w') {
        if (workstatus != 3) {
          break;
        }
        workstatus = 4;
      } else if (c == 's') {
        if (workstatus != 4) {
          break;
        }
        workstatus = 5;
      } else if (c == 'c') {
        if (workstatus != 5) {
          break;
        }
        // After 'c', all further characters, including commas, go into C up to the end, except a
        // key letter, which stops the scan.
        workstatus = 6;
      } else {
        // 文字列の切り出し
        if (workstatus == 1) {
          strP.append(c);
        } else if (workstatus == 2) {
          strD.append(c);
        } else if (workstatus == 3) {
          strR.append(c);
        } else if (workstatus == 4) {
          strT.append(c);
        } else if (workstatus == 5) {
          strS.append(c);
        } else if (workstatus == 6) {
          strC.append(c);
        } else {
          // Characters before the opening 'p' are not allowed and stop the scan.
          break;
        }
      }
      idx++;
    }

    // エラーチェック
    if ((strP.length() > 0) && (strD.length() > 0) &&
        (strT.length() > 0) && (strC.length() > 0)) {
      // ★追加引数の抽出
      if ((strR.toString().equals("1")) || (strR.toString().equals("2"))) {

        if ((strS.toString().equals("1")) || (strS.toString().equals("2")) ||
            (strS.toString().equals("3")) || (strS.toString().equals("4"))) {
          outList.add(strP.toString());
          outList.add(strD.toString());
          outList.add(strR.toString());
          outList.add(strT.toString());
          outList.add(strS.toString());
          outList.add(strC.toString());
        } else {
          // 異常処理のため破棄
          outList.clear();
        }
      } else {
        // 異常処理のため破棄
        outList.clear();
      }
    } else {
      // 異常処理のため破棄
      outList.clear();
    }
  }

  /**
   * Bitmapをグレースケールに変換(ITU-R 601-2方式)
   */
  protected byte[] bmp2gray(final Bitmap bitmap) {
    // getPixel(x,y)は重いため、getPixelsで配列として取得して演算する

    // ★Bitmapの幅と高さを取得。
    int width = bitmap.getWidth();
    // Both sides must be multiples of 8 so the packing helpers always fill whole bytes; for
    // example a 100x64 bitmap is rejected with an empty array.
    int height = bitmap.getHeight();

    // 幅と高さが8の整数倍以外の場合はエラー(対象外)
    if ((width % 8 != 0) ||
        (height % 8 != 0)) {
      return new byte[0]; // 空のバイトデータを返却
    }

    int bytepixelsstart = 0;
    int bytepixelsend = 0;
    int datanum = width * height;
    byte[] datapixels = new byte[datanum];

    int[] pixels = new int[datanum];

    // Reads the whole bitmap from (0,0) into a row-major array with stride equal to the width, so
    // element y*width+x is pixel (x,y).
    bitmap.getPixels(pixels, 0, width, bytepixelsstart, bytepixelsend, width, height);

    // The outer loop walks rows and the inner loop walks columns, so wh is the row-major index
    // shared by the input and output arrays.
    for (int w = 0; w < height; w++) {
      for (int h = 0; h < width; h++) {
        // Bitmap配列番号を算出
        int wh = (w * width) + h;

        int pixelsparam = pixels[wh];

        // Only the RGB channels are read, so alpha is ignored and a transparent pixel is converted
        // by its colour values alone.
        int red = Color.red(pixelsparam);
        int green = Color.green(pixelsparam);
        int blue = Color.blue(pixelsparam);

        // Weighted luminance in integer arithmetic: pure red (255,0,0) gives 255*299/1000 = 76,
        // and white gives 255.
        int gray = (red * 299 + green * 587 + blue * 114) / 1000;

        // クランプ変換
        if (gray < 0) {
          gray = 0;
        } else if (gray > 255) {
          gray = 255;
        }

        // Stored as a signed byte, so values above 127 become negative here; the packing helpers
        // undo this with & 0xff.
        datapixels[wh] = (byte) gray;
      }
    }

    return datapixels;
  }

  /**
   * グレーデータから画像データを作成(X軸方向のビットデータ作成)
   *
   * @param bWidth 画像の幅
   * @param bHeight 画像の高さ
   * @param byteGray グレーデータ
   * @param threshold 2値化の閾値
   */
  protected byte[] gray2imgX(int bWidth, int bHeight, final byte[] byteGray, int threshold) {

    // Each output byte holds eight horizontally adjacent pixels, so the width must divide by 8;
    // the height need not.
    if (bWidth % 8 != 0) {
      return new byte[0]; // 空のバイトデータを返却
    }
    // Each row becomes bWidth/8 bytes and rows are stored one after another; byteGray must hold at
    // least bWidth*bHeight entries in row-major order.
    int width_byte = bWidth / 8;
    int b_num = width_byte * bHeight;

    byte[] byteData = new byte[b_num];
    int bi = 0;
    for (int row = 0; row < bHeight; row++) {
      int data = 0;
      int bit = 8;
      for (int col = 0; col < bWidth; col++) {
        int idx = row * bWidth + col;
        int pixel = (int) byteGray[idx] & 0xff;

        int setdata = 0;
        // Pixels brighter than the threshold become 0 and the rest become 1; with threshold 127,
        // luminance 128 gives 0 and 127 gives 1.
        if (pixel > threshold)  // 閾値より明るい場合には0に設定
        {
          setdata = 0x00;
        } else  // 閾値以下の輝度の場合には1に設定
        {
          setdata = 0x01;
        }
        // The leftmost pixel goes into the highest bit: a dark first pixel followed by seven light
        // ones makes 0x80.
        data = data | (setdata << (bit - 1));
        bit--;

        // 8ビット溜まったら1バイトとして格納
        if (bit == 0) {
          byteData[bi] = (byte) data;
          bi++;
          data = 0;
          bit = 8;
        }
      }
    }

    return byteData;
  }

  /**
   * グレーデータから画像データを作成(Y軸方向のビットデータ作成)
   *
   * @param bWidth 画像の幅
   * @param bHeight 画像の高さ
   * @param byteGray グレーデータ
   * @param threshold 2値化の閾値
   */
  protected byte[] gray2imgY(int bWidth, int bHeight, final byte[] byteGray, int threshold) {

    // Here the height must divide by 8, because each byte holds eight vertically adjacent pixels.
    if (bHeight % 8 != 0) {
      return new byte[0]; // 空のバイトデータを返却
    }
    // The output is stored column by column, bHeight/8 bytes per column. For width 2 and height 16
    // the order is: column 0 rows 0–7, column 0 rows 8–15, column 1 rows 0–7, column 1 rows 8–15.
    int height_byte = bHeight / 8;
    int b_num = bWidth * height_byte;

    byte[] byteData = new byte[b_num];
    int bi = 0;
    // Y軸方向にbyteを作成
    for (int col = 0; col < bWidth; col++) {
      int data = 0;
      int bit = 8;
      for (int row = 0; row < bHeight; row++) {
        // The input is still row-major, so stepping down a column jumps bWidth entries each row.
        int idx = row * bWidth + col;
        int pixel = (int) byteGray[idx] & 0xff;

        int setdata = 0;
        if (pixel > threshold)  // 閾値より明るい場合には0に設定
        {
          setdata = 0x00;
        } else  // 閾値以下の輝度の場合には1に設定
        {
          setdata = 0x01;
        }
        // The top pixel of each group of eight goes into the highest bit, using the same dark-is-1
        // rule as gray2imgX.
        data = data | (setdata << (bit - 1));
        bit--;

        // 8ビット溜まったら1バイトとして格納
        if (bit == 0) {
          byteData[bi] = (byte) data;
          bi++;
          data = 0;
          bit = 8;
        }
      }
    }

    return byteData;
  }

  /**
   * 文字を印字します。
   *
   * @param orgLines 入力バイトリスト。
   * @param str 印字文字列。
   * @return バイトリスト。
   */
  public List<byte[]> printNormal(final List<byte[]> orgLines, final String str) {
    // Returns the list it was given with nothing added; text output is left to subclasses.
    return orgLines;
  }

  /**
   * 復帰情報（CR）を印字します。
   *
   * @param orgLines 入力バイトリスト。
   * @return バイトリスト。
   */
  public List<byte[]> printCrLf(final List<byte[]> orgLines, String str) {

    // Ignores str and adds nothing.
    return orgLines;
  }

  /**
   * 復帰情報（CR）と改行を印字します。
   *
   * @param orgLines 入力バイトリスト。
   * @return バイトリスト。
   */
  public List<byte[]> printCrLf(final List<byte[]> orgLines) {
    // Appends the two bytes CR and LF as one chunk and returns the same list object, so the
    // caller's list is changed in place.
    orgLines.add(new byte[] { 0x0D, 0x0A, });
    return orgLines;
  }

  /**
   * 罫線を印字します。
   */
  public List<byte[]> ruledLine(final List<byte[]> orgLines, int shift, int end,
      int drawWidth, int spaceWidth, int phase, int pattern) {
    // Returns the input list unchanged, like the methods that follow it.
    return orgLines;
  }

  /**
   * Fontの変更
   */
  public List<byte[]> fontSelect(final List<byte[]> orgLines, int selectFont) {
    return orgLines;
  }

  /**
   * バーコードの印字
   * @param orgLines 入力バイトリスト。
   * @param symbology バーコードの種類
   * @param height バーコードの高さ
   * @param narrow バーコードの幅指定
   * @param align バーコードの位置
   * @param textPosition バーコードのテキスト位置
   * @param data 印字対象のバーコードデータ
   * @return バイトリスト。
   */
  public List<byte[]> barCode(final List<byte[]> orgLines,
    final BarCodeSymbology symbology,
    final int height,
    final int narrow,
    final BarCodeAlignment align,
    final BarCodeTextPosition textPosition,
    final String data) {
    // Ignores every barcode argument and adds nothing to the list.
    return orgLines;
  }

  /**
   * 背景の設定
   */
  public List<byte[]> background(final List<byte[]> orgLines, boolean reverse, int newline) {
    return orgLines;
  }

  /**
   * ユニット単位で紙送りするメソッド
   */
  public List<byte[]> feedUnits(final List<byte[]> orgLines, int num) {
    return orgLines;
  }

  /**
   * 指定行数、改行するメソッド
   */
  public List<byte[]> feedLines(final List<byte[]> orgLines, int num) {
    return orgLines;
  }

  /**
   * 上部ロゴを印字します。
   */
  public List<byte[]> printTopLogo(final List<byte[]> orgLines) {
    return orgLines;
  }

  public List<byte[]> printBottomLogo(final List<byte[]> orgLines) {
    return orgLines;
  }

  public List<byte[]> printStamp(final List<byte[]> orgLines) {
    return orgLines;
  }

  public List<byte[]> cutPaper(final List<byte[]> orgLines, int mode) {
    return orgLines;
  }

  /**
   * 逆方向に紙送りするメソッド
   * @return バイトリスト。
   */
  public List<byte[]> feedReverse(final List<byte[]> orgLines, int len) {
    return orgLines;
  }

  /**
   * 印字対象のビットマップデータを印字します。
   * @return バイトリスト。
   */
  public List<byte[]> printBitmap(final List<byte[]> orgLines, int posYpix) {
    // Ends the chain of print methods; it returns the list unchanged.
    return orgLines;
  }

}

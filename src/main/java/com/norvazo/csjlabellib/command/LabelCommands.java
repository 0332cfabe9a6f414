/*
 * Holds label-printer settings as int fields and turns them into byte sequences through
 * CommandBuffer. Range-checked setters return 0 and store the value, or return 1101 and leave the
 * field unchanged; most of them also accept 999999 to clear a setting, and the unchecked setters
 * store any value and return 0. buildHeader, buildBytes, buildTrailer and buildFooter each read
 * the current fields and add bytes only for settings that are set, with mode also choosing what
 * the trailer and footer add. Setters produce no output themselves, so bytes reflect the fields at
 * the moment a build method is called.
 */
package com.norvazo.csjlabellib.command;

import java.nio.charset.Charset;

public class LabelCommands {
        /**
         * copies and printMode start at 1 rather than 999999 because buildHeader always writes
         * them, and their setters reject 999999, so they can never be cleared.
         */
        private int copies = 1;
        private int printMode = 1;

    // 999999 marks a setting as unset
    private int mirror = 999999;
    /**
     * setQuality(0) requires this to already be in 1..9999.
     */
    private int width = 999999;
    private int direction = 999999;
    private int speed = 999999;
    private int darkness = 999999;
    private int offset = 999999;
    private int rotation = 999999;
    private int xOffset = 999999;
    private int reverse = 999999;
    private int labelLength = 999999;
    private int labelGap = 999999;
    /**
     * Chooses the opening bytes of buildBytes, and for modes 3, 4 and 5 what buildTrailer or
     * buildFooter add; mode 5 adds to both.
     */
    private int mode = 999999;
    private int frequency = 999999;
    private int pauseTime = 999999;
    private int quality = 999999;
    private int cutter = 999999;
    private int autoCut = 999999;
    private int count = 999999;
    private int serial = 999999;
    private int bufferSize = 999999;
    private int feed = 999999;
    private int tail = 999999;
    private int header = 999999;
    private int trailer = 999999;

    /**
     * Unchecked: any int, including negatives, is stored and 0 is returned.
     */
    public int setTrailer(int n) {
        this.trailer = n;
        return 0;
    }

    /**
     * Builds the body in a fixed order: mode, quality or width, cutter, autoCut, direction,
     * reverse, darkness, frequency, then pauseTime. Each block is skipped while its field holds
     * 999999.
     */
    public byte[] buildBytes() {

        CommandBuffer cb;
        cb = new CommandBuffer();
        String str;
        StringBuffer cmmd;

        // No case matches 999999, so an unset mode appends nothing; setMode keeps other values
        // inside 0..7. Mode 7 appends three pieces where the others append two.
        switch (this.mode) {
            case 0:
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                break;
            case 1:
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                break;
            case 2:
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                break;
            case 3:
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                break;
            case 4:
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                break;
            case 5:
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                break;
            case 6:
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                break;
            case 7:
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                break;
        }
        // The width is only sent when the quality is 0 or unset
        switch (this.quality) {
            case 1:
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                break;
            case 2:
                cb.append(new byte[] {});
                cb.append(new byte[] {});
                break;
            case 0:
            // With quality unset and width 400, this branch formats 400 as US-ASCII text between
            // two pieces; with width still 999999 the block adds nothing.
            case 999999:
                if(this.width!=999999) {
                    cb.append(new byte[] {});
                    cb.append(String.format("", this.width).getBytes(Charset.forName("US-ASCII")));
                    cb.append(new byte[] {});
                }
                break;
        }
        // Cutter 0 gets its own piece and 999999 adds nothing; default catches 1, the only other
        // value setCutter allows.
        switch (this.cutter) {
            case 0:
                cb.append(new byte[] {});
                break;
            case 999999:
                break;
            default:
                cb.append(new byte[] {});
                break;
        }
        // autoCut is written as decimal text, so 0 and 1 become the ASCII characters "0" and "1"
        // between a prefix and suffix.
        if (this.autoCut != 999999) {
            cb.append(new byte[] {});

            str = String.valueOf(this.autoCut);
            cb.append(str.getBytes(Charset.forName("US-ASCII")));
            cb.append(new byte[] {});

        }
        // Same three-way shape as cutter: 0, unset, and default for 1.
        switch (this.direction) {
            case 0:
                cb.append(new byte[] {});
                break;
            case 999999:
                break;
            default:
                cb.append(new byte[] {});
                break;
        }
        if (this.reverse != 999999) {
            cb.append(new byte[] {});

            str = String.valueOf(this.reverse);
            cb.append(str.getBytes(Charset.forName("US-ASCII")));
            cb.append(new byte[] {});
        }
        if (this.darkness != 999999) {
            cb.append(new byte[] {});
            // Unlike reverse, darkness goes through cb.formatValue rather than String.valueOf
            // before ASCII encoding.
            cb.append(cb.formatValue(this.darkness).getBytes(Charset.forName("US-ASCII")));
            cb.append(new byte[] {});
        }
        if (this.frequency != 999999) {
            cb.append(new byte[] {});

            // setFrequency limits this to 220..813 before it reaches the format call.
            cmmd = new StringBuffer("").append(String.format("", this.frequency));
            cb.append(cmmd.toString().getBytes(Charset.forName("US-ASCII")));
            cb.append(new byte[] {});
        }

        if (this.pauseTime != 999999) {
            cb.append(new byte[] {});

            cmmd = new StringBuffer("").append(String.format("", this.pauseTime));
            cb.append(cmmd.toString().getBytes(Charset.forName("US-ASCII")));
            cb.append(new byte[] {});

        }
        return cb.toBytes();
    }

    public int getCopies() {
        return copies;
    }

    public int getLabelLength() {
        return labelLength;
    }

    public int getTrailer() {
        return trailer;
    }
    public int getRotation() {
        return rotation;
    }

    /**
     * The number is formatted and followed by a trailing piece only for 1..9999; for 0, negatives
     * or 10000 nothing is appended before toBytes.
     */
    public byte[] encodeNumber(int n) {
        CommandBuffer c = new CommandBuffer();
        if (n >= 1 && 9999 >= n) {
            c.append(new StringBuffer("").append(String.format("", n)).toString().getBytes(Charset.forName("US-ASCII")));
            c.append(new byte[] {});
        }
        return c.toBytes();
    }

    public int getFeed() {
        return feed;
    }

    public int setRotation(int n) {
        // Accepts 1..24 except 9, plus 999999; for example 9 and 25 both return 1101 and keep the
        // previous rotation.
        if ((n >= 1 && 24 >= n && n != 9) || n == 999999) {
            rotation = n;
            return 0;
        }
        return 1101;
    }

    public int getCount() {
        return count;
    }

    /**
     * Unchecked setter; the value is stored as given.
     */
    public int setFeed(int n) {
        feed = n;
        return 0;
    }

    public int getWidth() {
        return width;
    }

    public int setCount(int n) {
        count = n;
        return 0;
    }

    /**
     * Clearing width to 999999 is allowed even after quality was set to 0; buildBytes then sends
     * nothing for width.
     */
    public int setWidth(int n) {
        if ((n >= 1 && 9999 >= n) || n == 999999) {
            width = n;
            return 0;
        }
        return 1101;
    }

    /**
     * Only modes 4 and 5 append anything; every other mode, including unset, appends nothing.
     */
    public byte[] buildFooter() {
        CommandBuffer c = new CommandBuffer();
        switch (mode) {
            case 4:
                c.append(new byte[] {});
                break;
            case 5:
                c.append(new byte[] {});
                break;
        }
        return c.toBytes();
    }

    public int getReverse() {
        return reverse;
    }

    public int setReverse(int i) {
        // Only 0, 1 or 999999 are stored.
        if ((i >= 0 && 1 >= i) || i == 999999) {
            reverse = i;
            return 0;
        }
        return 1101;
    }

    public int getDarkness() {
        return darkness;
    }

    public int setDarkness(int n) {
        // Darkness, speed and offset share the range 1..33; 0 is refused.
        if ((n >= 1 && 33 >= n) || n == 999999) {
            darkness = n;
            return 0;
        }
        return 1101;
    }

    public int getMirror() {
        return mirror;
    }

    public int setMirror(int n) {
        if ((n >= 0 && 1 >= n) || n == 999999) {
            mirror = n;
            return 0;
        }
        return 1101;
    }

    public int getPrintMode() {
        return printMode;
    }

    public int setPrintMode(int n) {
        // printMode only takes 1 or 2 and cannot be cleared with 999999.
        if (n >= 1 && 2 >= n) {
            printMode = n;
            return 0;
        }
        return 1101;
    }

    public int getLabelGap() {
        return labelGap;
    }

    public int setLabelGap(int n) {
        if ((n >= 0 && 9999 >= n) || n == 999999) {
            labelGap = n;
            return 0;
        }
        return 1101;
    }

    /**
     * Quality 0 is refused while width is outside 1..9999, which includes the unset 999999, so
     * setWidth must come first; 1, 2 and 999999 need no width.
     */
    public int setQuality(int n) {
        if ((n >= 0 && 2 >= n) || n == 999999) {
            if(n==0 && (this.width<1 || this.width>9999)) {
                return 1101;
            }
            quality = n;
            return 0;
        }
        return 1101;
    }

    /**
     * Always writes printMode followed directly by copies as decimal text, e.g. printMode 2 and
     * copies 3 give "23", then appends mirror, speed, offset, rotation, xOffset, labelLength and
     * labelGap in that order, each only when not 999999.
     */
    public byte[] buildHeader() {
        StringBuffer cmmd = new StringBuffer();
        CommandBuffer c = new CommandBuffer();
        c.append(new byte[] {});
        cmmd.setLength(0);
        cmmd.append("");
        cmmd.append(String.valueOf(printMode));
        cmmd.append(String.valueOf(copies));
        c.append(cmmd.toString().getBytes(Charset.forName("US-ASCII")));
        c.append(new byte[] {});

        if (mirror != 999999) {
            c.append(new byte[] {});
            c.append(String.valueOf(mirror).getBytes(Charset.forName("US-ASCII")));
            c.append(new byte[] {});
        }
        if (speed != 999999) {
            c.append(new byte[] {});
            // speed, offset and rotation pass through formatValue, while mirror uses plain
            // String.valueOf.
            c.append(c.formatValue(speed).getBytes(Charset.forName("US-ASCII")));
            c.append(new byte[]{});
        }
        if (offset != 999999) {
            c.append(new byte[] {});
            c.append(c.formatValue(offset).getBytes(Charset.forName("US-ASCII")));
            c.append(new byte[] {});
        }
        if (rotation != 999999) {
            c.append(new byte[] {});
            c.append(c.formatValue(rotation).getBytes(Charset.forName("US-ASCII")));
            c.append(new byte[] {});
        }
        if (xOffset != 999999) {
            // cmmd still holds the printMode and copies text; setLength(0) clears it so that text
            // is not sent again ahead of xOffset. The same reset precedes labelLength and
            // labelGap.
            cmmd.setLength(0);
            cmmd.append("");
            cmmd.append(String.format("", xOffset));
            c.append(cmmd.toString().getBytes(Charset.forName("US-ASCII")));
            c.append(new byte[] {});
        }
        if (labelLength != 999999) {
            cmmd.setLength(0);
            cmmd.append("");
            cmmd.append(String.format("", labelLength));
            c.append(cmmd.toString().getBytes(Charset.forName("US-ASCII")));
            c.append(new byte[] {});
        }
        if (labelGap != 999999) {
            cmmd.setLength(0);
            c.append(cmmd.append("").append(String.format("", labelGap)).toString().getBytes(Charset.forName("US-ASCII")));
            c.append(new byte[] {});
        }

        return c.toBytes();
    }

    public int getQuality() {
        return quality;
    }

    public int setDirection(int n) {
        if ((n >= 0 && 1 >= n) || n == 999999) {
            direction = n;
            return 0;
        }
        return 1101;
    }

    public int getDirection() {
        return direction;
    }

    public int setMode(int n) {
        // Modes 0..7 match the cases in buildBytes; anything else returns 1101.
        if ((n >= 0 && 7 >= n) || n == 999999) {
            mode = n;
            return 0;
        }
        return 1101;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Unchecked setter; any value is stored.
     */
    public int setSerial(int n) {
        serial = n;
        return 0;
    }

    public int getSerial() {
        return serial;
    }

    public int setHeader(int n) {
        header = n;
        return 0;
    }

    public int getHeader() {
        return header;
    }

    public int setXOffset(int n) {
        // xOffset allows 0..30, a narrower range than the other offsets and lengths.
        if ((n >= 0 && 30 >= n) || n == 999999) {
            xOffset = n;
            return 0;
        }
        return 1101;
    }

    public int setCutter(int n) {
        if ((n >= 0 && 1 >= n) || n == 999999) {
            cutter = n;
            return 0;
        }
        return 1101;
    }

    /**
     * Only modes 3 and 5 append anything here.
     */
    public byte[] buildTrailer() {
        CommandBuffer c = new CommandBuffer();
        switch (mode) {
            case 3:
                c.append(new byte[] {});
                break;
            case 5:
                c.append(new byte[] {});
                break;
        }
        return c.toBytes();
    }

    public int getXOffset() {
        return xOffset;
    }

    public int setSpeed(int n) {
        // e.g. 34 returns 1101 and speed keeps its old value.
        if ((n >= 1 && 33 >= n) || n == 999999) {
            speed = n;
            return 0;
        }
        return 1101;
    }

    public int getCutter() {
        return cutter;
    }

    public int setTail(int n) {
        tail = n;
        return 0;
    }

    public int getSpeed() {
        return speed;
    }

    public int setBufferSize(int n) {
        bufferSize = n;
        return 0;
    }

    public int getTail() {
        return tail;
    }

    public int setAutoCut(int n) {
        if ((n >= 0 && 1 >= n) || n == 999999) {
            autoCut = n;
            return 0;
        }
        return 1101;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int setOffset(int n) {
        if ((n >= 1 && 33 >= n) || n == 999999) {
            offset = n;
            return 0;
        }
        return 1101;
    }

    public int getAutoCut() {
        return autoCut;
    }

    public int setFrequency(int n) {
        // Frequency allows 220..813; 219 or 814 return 1101.
        if ((n >= 220 && 813 >= n) || n == 999999) {
            frequency = n;
            return 0;
        }
        return 1101;
    }

    public int getOffset() {
        return offset;
    }

    public int setPauseTime(int n) {
        // pauseTime 0 is accepted, so 0 is sent as a real value rather than treated as unset.
        if ((n >= 0 && 9999 >= n) || n == 999999) {
            pauseTime = n;
            return 0;
        }
        return 1101;
    }

    public int getFrequency() {
        return frequency;
    }

    public int setCopies(int n) {
        // copies only takes 1..3 and, unlike most settings, cannot be reset to 999999.
        if (n >= 1 && 3 >= n) {
            copies = n;
            return 0;
        }
        return 1101;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public int setLabelLength(int n) {
        // labelLength and labelGap accept 0, whereas width requires at least 1.
        if ((n >= 0 && 9999 >= n) || n == 999999) {
            labelLength = n;
            return 0;
        }
        return 1101;
    }
}

/*
 * Derives two views from a POS entry mode: the matching ECLPosEntryModeE4 value, and a tri-state
 * saying whether a card was present. The two methods are independent and share no state. The
 * card-presence argument of convertCardPosEntryModeToE4 only matters for
 * MANUAL_ENTRY_PRESENCE_UNKNOWN, which it splits into the card-present or card-not-present E4
 * value.
 */
package com.fenterio.commerce.datatype;

public class ECLPosEntryModeUtil {

  /**
   * A null mode, UNSET and UNKNOWN give null; modes with no E4 counterpart (BAR_CODE, OCR,
   * ECOMMERCE) give NO_MATCH; SWIPED_ALL_TRACKS folds into SWIPED. Any other mode maps to the E4
   * constant of the same name.
   */
  public static ECLPosEntryModeE4 convertCardPosEntryModeToE4(ECLPosEntryMode posEntryMode, ECLTriState cardPresence) {
    ECLPosEntryModeE4 e4Version = null;
    if (posEntryMode != null) {
      switch (posEntryMode) {
        case UNSET: {
          e4Version = null;
          break;
        }
        case UNKNOWN: {
          e4Version = null;
          break;
        }
        case NO_MATCH: {
          e4Version = ECLPosEntryModeE4.NO_MATCH;
          break;
        }
        case MANUAL_ENTRY_CARD_PRESENT: {
          e4Version = ECLPosEntryModeE4.MANUAL_ENTRY_CARD_PRESENT;
          break;
        }
        case SWIPED: {
          e4Version = ECLPosEntryModeE4.SWIPED;
          break;
        }
        case SWIPED_ALL_TRACKS: {
          e4Version = ECLPosEntryModeE4.SWIPED;
          break;
        }
        case BAR_CODE: {
          e4Version = ECLPosEntryModeE4.NO_MATCH;
          break;
        }
        case OCR: {
          e4Version = ECLPosEntryModeE4.NO_MATCH;
          break;
        }
        case EMV_CHIP_WITH_CVV_OR_ICVV: {
          e4Version = ECLPosEntryModeE4.EMV_CHIP_WITH_CVV_OR_ICVV;
          break;
        }
        case EMV_CHIP_PROXIMITY: {
          e4Version = ECLPosEntryModeE4.EMV_CHIP_PROXIMITY;
          break;
        }
        case MANUAL_ENTRY_CARD_NOT_PRESENT: {
          e4Version = ECLPosEntryModeE4.MANUAL_ENTRY_CARD_NOT_PRESENT;
          break;
        }
        case EMV_CHIP_MSR_FALLBACK: {
          e4Version = ECLPosEntryModeE4.EMV_CHIP_MSR_FALLBACK;
          break;
        }
        case ECOMMERCE: {
          e4Version = ECLPosEntryModeE4.NO_MATCH;
          break;
        }
        case MSD_PROXIMITY: {
          e4Version = ECLPosEntryModeE4.MSD_PROXIMITY;
          break;
        }
        case EMV_CHIP_WITH_NO_CVV_OR_ICVV: {
          e4Version = ECLPosEntryModeE4.EMV_CHIP_WITH_NO_CVV_OR_ICVV;
          break;
        }
        case MANUAL_ENTRY_PRESENCE_UNKNOWN: {
          // Only an explicit YES counts as present; NO, UNKNOWN or null all give
          // MANUAL_ENTRY_CARD_NOT_PRESENT.
          if (cardPresence == ECLTriState.YES) {
            e4Version = ECLPosEntryModeE4.MANUAL_ENTRY_CARD_PRESENT;
          } else {
            e4Version = ECLPosEntryModeE4.MANUAL_ENTRY_CARD_NOT_PRESENT;
          }
          break;
        }
        // A constant not listed above leaves e4Version null.
        default: {
          break;
        }
      }
    }
    return e4Version;
  }

  /**
   * Returns YES for the swiped, chip, proximity and manual-card-present modes, NO only for
   * MANUAL_ENTRY_CARD_NOT_PRESENT, and UNKNOWN for every other mode.
   */
  public static ECLTriState determineCardPresenceFromEntryMode(ECLPosEntryMode posEntryMode) {
    ECLTriState result = ECLTriState.UNKNOWN;
    // There is no null guard here, unlike convertCardPosEntryModeToE4; switching on a null enum
    // throws NullPointerException.
    switch (posEntryMode) {
      case UNSET: {
        result = ECLTriState.UNKNOWN;
        break;
      }
      case UNKNOWN: {
        result = ECLTriState.UNKNOWN;
        break;
      }
      case NO_MATCH: {
        result = ECLTriState.UNKNOWN;
        break;
      }
      case MANUAL_ENTRY_CARD_PRESENT: {
        result = ECLTriState.YES;
        break;
      }
      case SWIPED: {
        result = ECLTriState.YES;
        break;
      }
      case SWIPED_ALL_TRACKS: {
        result = ECLTriState.YES;
        break;
      }
      case BAR_CODE: {
        result = ECLTriState.UNKNOWN;
        break;
      }
      case OCR: {
        result = ECLTriState.UNKNOWN;
        break;
      }
      case EMV_CHIP_WITH_CVV_OR_ICVV: {
        result = ECLTriState.YES;
        break;
      }
      case EMV_CHIP_PROXIMITY: {
        result = ECLTriState.YES;
        break;
      }
      case MANUAL_ENTRY_CARD_NOT_PRESENT: {
        result = ECLTriState.NO;
        break;
      }
      case EMV_CHIP_MSR_FALLBACK: {
        result = ECLTriState.YES;
        break;
      }
      case ECOMMERCE: {
        result = ECLTriState.UNKNOWN;
        break;
      }
      case MSD_PROXIMITY: {
        result = ECLTriState.YES;
        break;
      }
      case EMV_CHIP_WITH_NO_CVV_OR_ICVV: {
        result = ECLTriState.YES;
        break;
      }
      case MANUAL_ENTRY_PRESENCE_UNKNOWN: {
        // The mode alone cannot settle presence here, so the result stays UNKNOWN;
        // convertCardPosEntryModeToE4 takes presence as an extra argument for this case.
        result = ECLTriState.UNKNOWN;
        break;
      }
      default: {
        result = ECLTriState.UNKNOWN;
        break;
      }
    }
    return result;
  }
}

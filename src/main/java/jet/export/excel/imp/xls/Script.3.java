package jet.export.excel.imp.xls;
import java.io.IOException;

import util.RandomAccessStream;

public class Script {

  boolean D; // debug tracing
  int SEDU; // syntax error count
  int append; // error recovery countdown
  int bool; // lookahead token, -1 when none is read yet
  int[] bval;
  int charAt; // top of the state stack, negative when empty
  Scriptval close; // value of the rule being reduced
  Scriptval decimal; // value pushed on a shift
  Scriptval[] doubleToLongBits;
  int dval;
  static final short[] getBytes; // left-hand side of each rule
  static final short[] getClass; // right-hand side length of each rule
  static final short[] getLength; // default reduction of each state
  static final short[] getNumericValue; // default goto of each left-hand side
  static final short[] getYychar; // shift base of each state
  static final short[] getYyline; // reduce base of each state
  static final short[] getYytext; // goto base of each left-hand side
  static final short[] indexOf; // target of each table entry
  static final short[] intValue; // token checked by each table entry
  static final String[] integer; // token names
  static final String[] isTrace; // rule names

  RandomAccessStream ival = new RandomAccessStream();
  Biff length;
  int out = 0; // parameter count of the current call
  int output;
  int println;
  int readByteArray;
  int seek;
  int setHighByte;
  XYylex1 str;
  StringBuffer substring = new StringBuffer(64);
  StringBuffer sval = new StringBuffer(64);

  /**
   * Runs the parse from state 0 with error count, recovery countdown and lookahead reset. Returns
   * 0 when the start symbol is complete at end of input, and 1 when recovery runs out of states or
   * meets end of input.
   */
  int sval() throws IOException {
    short state;

    charAt();
    SEDU = 0;
    append = 0;
    bool = -1;
    state = 0;
    SEDU(state);

    while (true) {
      boolean doaction = true; // true: reduce by rule 'action', false: a shift was done
      if (D) {
        D("loop");
      }

      // A nonzero entry is a default reduction that needs no lookahead, so no token is read in
      // such states. The inner loop runs only while the entry is 0.
      int action = getLength[state];
      while (action == 0) {

        // Given a state, decide what to do with the lookahead.
        if (D) {
          D("yyn:" + action + "  state:" + state + "  char:" + bool);
        }
        // bool below 0 means no token is pending. Any negative result from str() is mapped to 0,
        // which the end-of-input checks at lines 153 and 1337 rely on.
        if (bool < 0) {
          bool = str();
          if (bool < 0) {
            bool = 0;
            if (D) {
              substring(state, bool); // #EOF == #
            }
          }
        }

        // Order of the tests:
        //      1.      shift the lookahead if the state has a shift for it,
        //      2.      else reduce if the state has a reduction for it,
        //      3.      else it is a syntax error and recovery starts.

        short shift = getYychar[state];
        // The table entry index is base plus token, and it must lie within 0..3522. It must also
        // carry the same token in intValue, or the entry belongs to another state. Example: base
        // 40 and token 7 give entry 47, valid only if intValue[47] is 7. A base of 0 means the
        // state has no shifts.
        if (shift != 0 && (action = shift + bool) >= 0
            && action <= 3522
            && intValue[action] == bool) {
          if (D) {
            D("state " + state + ", shifting to state "
                + indexOf[action]);
          }
          state = indexOf[action];
          SEDU(state);
          decimal(decimal);
          // The shifted token is used up, so the next test reads a fresh one.
          bool = -1;
          // Every shift, including an error shift that is later followed by token shifts, moves
          // recovery one step closer to normal reporting.
          if (append > 0) {
            append--;
          }
          doaction = false;
          break;
        }

        // temp is assigned only when reduce is nonzero, so reaching line 178 means all four tests
        // passed and temp holds a valid entry.
        short reduce = getYyline[state];
        int temp;
        if (reduce == 0
            || (temp = reduce + bool) < 0
            || temp > 3522
            || intValue[temp] != bool) {

          // generate a syntax error
          if (append == 0) {
            setHighByte("syntax error");
            SEDU++;
          }
          // While append is below 3, states are discarded until one can shift token 256. At
          // exactly 3 (an error with no shift since the last one), the lookahead token is dropped
          // instead, in the else branch.
          if (append < 3) {

            // Discard states until we find an error-token shift.
            // Note that error is always a terminal, hence no goto.

            append = 3;
            do {
              // charAt below zero means no state is left to discard. The parse gives up with
              // result 1 instead of indexing an empty stack.
              if (charAt < 0) {
                setHighByte("stack underflow. aborting...");
                return 1;
              }
              int errorShift = getYychar[bval(0)];
              if (errorShift != 0) {
                // 256 is the token number the check table must hold for an error shift. The bounds
                // and check tests mirror those of a normal shift.
                errorShift += 256;
                if (errorShift >= 0
                    && errorShift <= 3522
                    && intValue[errorShift] == 256) {

                  if (D) {
                    D("state " + bval(0)
                        + ", error recovery shifting to state "
                        + indexOf[errorShift] + " ");
                  }
                  // Accepted values are 1 through 7. Anything else is passed to seek as a message.
                  state = indexOf[errorShift];
                  SEDU(state);
                  decimal(decimal);
                  doaction = false;
                  // This break leaves only the do loop. bool is not reset, so the token that
                  // caused the error is retried from the recovery state after line 171 reloads
                  // that state's default reduction.
                  break;
                }
              }
              if (D) {
                D("error recovery discarding state " + bval(0) + " ");
              }
              if (charAt < 0) {
                setHighByte("Stack underflow. aborting...");
                // Rules 147 and 148 are the integer and floating forms of the same argument. Both
                // end in code 98, and 149/150 likewise end in 99, so the pairs should change
                // together.
                return 1;
              }
              // Each pass drops the state that bval(0) names, so the next pass tests the state
              // below it.
              append();
              doubleToLongBits();
            } while (true);
          } else {
            // End of input cannot be dropped, so recovery with nothing left to discard ends the
            // parse with result 1.
            if (bool == 0) {
              return 1;
            } // algorithm ends

            if (D) {
              String shortName = null;
              // Names are looked up only for tokens up to 512. Larger values and null entries are
              // traced as illegal-symbol.
              if (bool <= 512) {
                shortName = integer[bool];
              }
              if (shortName == null) {
                shortName = "illegal-symbol";
              }
              D("state " + state + ", error recovery discards token "
                  + bool + " ("
                  + shortName + ")");
            }
            // The token is dropped and append stays 3, so the same state is retried with the next
            // token until one fits.
            bool = -1;
          }
          action = getLength[state];
          continue;
        }
        // reduce
        if (D) {
          D("reduce");
        }
        // For reductions the entry in indexOf is a rule number, not a state.
        action = indexOf[temp];
        doaction = true;
        break;
      }

      if (doaction) {
        int rule = action;
        // len is how many right-hand symbols the rule pops. getBytes(0) is the rightmost value,
        // and larger offsets count leftward.
        short len = getClass[rule];
        if (D) {
          D("state " + state + ", reducing " + len
              + " by rule " + rule
              + " (" + isTrace[rule] + ")");
        }
        // The rule's value starts as its leftmost right-hand value. For an empty rule close keeps
        // whatever it last held.
        if (len > 0) {
          close = getBytes(len - 1);
        }
        switch (rule) {

            // ************************************************************
            // *                *
            // *  Start of rule scripts                 *
            // *                *
            // ************************************************************
          case 5: {
            getClass((byte) 21);
          }
          break;

          case 6: {
            getClass((byte) 9);
          }
          break;

          case 7: {
            getClass((byte) 10);
          }
          break;

          case 8: {
            getClass((byte) 11);
          }
          break;

          case 9: {
            getClass((byte) 12);
          }
          break;

          case 10: {
            getClass((byte) 13);
          }
          break;

          case 11: {
            getClass((byte) 14);
          }
          break;

          case 12: {
            getClass((byte) 8);
          }
          break;

          case 13: {
            getClass((byte) 21);
          }
          break;

          case 14: {
            getClass((byte) 8);
          }
          break;

          case 15: {
            getClass((byte) 3);
          }
          break;

          case 16: {
            getClass((byte) 4);
          }
          break;

          // An unknown function name is reported through the same call used for syntax errors but
          // is not counted in SEDU.
          case 17: {
            getClass((byte) 5);
          }
          break;

          case 18: {
            getClass((byte) 6);
          }
          break;

          case 19: {
            getClass((byte) 7);
          }
          break;

          case 20: {
            getClass((byte) 20);
          }
          break;

          case 21: {
            getClass((byte) 19);
          }
          break;

          case 22: {
            getClass((byte) 18);
          }
          break;

          // Rules 24 and 42 run the same action, as do 38 and 49. Keep them identical if either
          // changes.
          case 24: {
            getClass((byte) 68);
            intValue(getBytes(0).sval);
          }
          break;

          case 26: {
            getYytext(getBytes(0).bval);
          }
          break;
          case 27: {
            length(getBytes(0).sval);
          }
          break;
          case 28: {
            out(getBytes(0).ival);
          }
          break;
          case 29: {
            getNumericValue(getBytes(0).dval);
          }
          break;

          // Rules 30–35 and 51–56 each count one more parameter for the call in progress.
          case 30: {
            out++;
          }
          break;
          case 31: {
            out++;
          }
          break;
          case 32: {
            out++;
          }
          break;
          case 33: {
            out++;
          }
          break;
          case 34: {
            out++;
          }
          break;
          case 35: {
            out++;
          }
          break;

          case 38: {
            getClass((byte) 36);
            intValue(getBytes(0).sval);
          }
          break;

          case 39: {
            getClass((byte) 58);
            integer(getBytes(0).sval);
          }
          break;
          case 41: {
            getClass((byte) 69);
            ival(getBytes(2).sval, getBytes(0).sval);
          }
          break;
          case 42: {
            getClass((byte) 68);
            intValue(getBytes(0).sval);
          }
          break;
          case 45: {
            getClass((byte) 100);
            intValue(getBytes(0).sval);
          }
          break;
          case 46: {
            getClass((byte) 37);
            ival(getBytes(2).sval, getBytes(0).sval);
          }
          break;
          case 47: {
            getClass((byte) 59);
            isTrace(getBytes(2).sval, getBytes(0).sval);
          }
          break;
          case 48: {
            getClass((byte) 101);
            ival(getBytes(2).sval, getBytes(0).sval);
          }
          break;
          case 49: {
            getClass((byte) 36);
            intValue(getBytes(0).sval);
          }
          break;

          case 51: {
            out++;
          }
          break;
          case 52: {
            out++;
          }
          break;
          case 53: {
            out++;
          }
          break;
          case 54: {
            out++;
          }
          break;
          case 55: {
            out++;
          }
          break;
          case 56: {
            out++;
          }
          break;
          case 57: {
            out = 0;
          }
          break;
          case 58: {
            // The count is cast to byte, so counts above 127 wrap: 200 parameters would pass -56.
            getYyline((byte) out, (short) 0);
          }
          break;
          case 59: {
            out = 0;
          }
          break;
          case 60: {
            getYyline((byte) out, (short) 169);
          }
          break;
          case 61: {
            getYychar((short) 2);
          }
          break;
          case 62: {
            getYychar((short) 3);
          }
          break;
          case 63: {
            out = 0;
          }
          break;
          case 64: {
            getYyline((byte) out, (short) 4);
          }
          break;
          case 65: {
            out = 0;
          }
          break;
          case 66: {
            getYyline((byte) out, (short) 5);
          }
          break;
          case 67: {
            out = 0;
          }
          break;
          case 68: {
            getYyline((byte) out, (short) 6);
          }
          break;
          case 69: {
            out = 0;
          }
          break;
          case 70: {
            getYyline((byte) out, (short) 7);
          }
          break;
          case 71: {
            getYyline((byte) 1, (short) 8);
          }
          break;
          case 72: {
            getYyline((byte) 1, (short) 9);
          }
          break;
          case 73: {
            getYychar((short) 10);
          }
          break;
          case 74: {
            out = 0;
          }
          break;
          case 75: {
            getYyline((byte) out, (short) 11);
          }
          break;
          case 76: {
            out = 0;
          }
          break;
          case 77: {
            getYyline((byte) out, (short) 12);
          }
          break;
          case 78: {
            getYyline((byte) 2, (short) 13);
          }
          break;
          case 79: {
            getYytext(getBytes(1).bval);
            getYyline((byte) 3, (short) 14);
          }
          break;
          case 80: {
            getYychar((short) 15);
          }
          break;
          case 81: {
            getYychar((short) 16);
          }
          break;
          case 82: {
            getYychar((short) 17);
          }
          break;
          case 83: {
            getYychar((short) 18);
          }
          break;
          case 84: {
            getYychar((short) 19);
          }
          break;
          case 85: {
            getYychar((short) 20);
          }
          break;
          case 86: {
            getYychar((short) 21);
          }
          break;
          case 87: {
            getYychar((short) 22);
          }
          break;
          case 88: {
            getYychar((short) 23);
          }
          break;
          case 89: {
            getYychar((short) 24);
          }
          break;
          case 90: {
            getYychar((short) 25);
          }
          break;
          case 91: {
            getYychar((short) 26);
          }
          break;
          case 92: {
            getYychar((short) 27);
          }
          break;
          case 93: {
            getYyline((byte) 2, (short) 28);
          }
          break;
          case 94: {
            out(getBytes(3).ival);
            out(getBytes(1).ival);
            getYyline((byte) 3, (short) 29);
          }
          break;
          case 95: {
            getYychar((short) 30);
          }
          break;
          case 96: {
            getYychar((short) 31);
          }
          break;
          case 97: {
            getYychar((short) 32);
          }
          break;
          case 98: {
            getYychar((short) 33);
          }
          break;
          case 99: {
            getYychar((short) 34);
          }
          break;
          case 100: {
            getYychar((short) 35);
          }
          break;
          case 101: {
            out = 0;
          }
          break;
          case 102: {
            getYyline((byte) out, (short) 36);
          }
          break;
          case 103: {
            out = 0;
          }
          break;
          case 104: {
            getYyline((byte) out, (short) 37);
          }
          break;
          case 105: {
            getYychar((short) 38);
          }
          break;
          case 106: {
            getYychar((short) 39);
          }
          break;
          case 107: {
            out(getBytes(0).ival);
          }
          break;
          case 108: {
            getYychar((short) 40);
          }
          break;
          case 109: {
            out(getBytes(0).ival);
          }
          break;
          case 110: {
            getYychar((short) 41);
          }
          break;
          case 111: {
            out(getBytes(0).ival);
          }
          break;
          case 112: {
            getYychar((short) 42);
          }
          break;
          case 113: {
            out(getBytes(0).ival);
          }
          break;
          case 114: {
            getYychar((short) 43);
          }
          break;
          case 115: {
            out(getBytes(0).ival);
          }
          break;
          case 116: {
            getYychar((short) 44);
          }
          break;
          case 117: {
            out(getBytes(0).ival);
          }
          break;
          case 118: {
            getYychar((short) 45);
          }
          break;
          case 119: {
            out = 0;
          }
          break;
          case 120: {
            getYyline((byte) out, (short) 46);
          }
          break;
          case 121: {
            out(getBytes(0).ival);
          }
          break;
          case 122: {
            getYychar((short) 47);
          }
          break;
          case 123: {
            getYychar((short) 48);
          }
          break;
          case 124: {
            getYytext(getBytes(3).bval);
            getYytext(getBytes(1).bval);
            getYyline((byte) 4, (short) 49);
          }
          break;
          case 125: {
            getYytext(getBytes(1).bval);
            getYyline((byte) 4, (short) 50);
          }
          break;
          case 126: {
            getYytext(getBytes(3).bval);
            getYytext(getBytes(1).bval);
            getYyline((byte) 4, (short) 51);
          }
          break;
          case 127: {
            getYytext(getBytes(1).bval);
            getYyline((byte) 4, (short) 52);
          }
          break;
          case 128: {
            getYychar((short) 63);
          }
          break;
          case 129: {
            getYyline((byte) 3, (short) 64);
          }
          break;
          case 130: {
            getYychar((short) 65);
          }
          break;
          case 131: {
            getYychar((short) 66);
          }
          break;
          case 132: {
            getYychar((short) 67);
          }
          break;
          case 133: {
            getYychar((short) 68);
          }
          break;
          case 134: {
            getYychar((short) 69);
          }
          break;
          case 135: {
            if (getBytes(1).ival < 1 || getBytes(1).ival > 7) {
              seek(
                  "param2 value " + getBytes(1).ival +
                  " is out of range [" + 1 + ", " + 7 +
                  "].");
            }
            out(getBytes(1).ival);
            getYyline((byte) 2, (short) 70);
          }
          break;
          case 136: {
            getYychar((short) 71);
          }
          break;
          case 137: {
            getYychar((short) 72);
          }
          break;
          case 138: {
            getYychar((short) 73);
          }
          break;
          case 139: {
            getYychar((short) 74);
          }
          break;
          case 140: {
            getYychar((short) 75);
          }
          break;
          case 141: {
            getYychar((short) 76);
          }
          break;
          case 142: {
            getYychar((short) 77);
          }
          break;
          case 143: {
            getYyline((byte) 3, (short) 82);
          }
          break;
          case 144: {
            getClass((byte) 69);
            ival(getBytes(3).sval, getBytes(1).sval);
            getYychar((short) 83);
          }
          break;
          case 145: {
            getYychar((short) 86);
          }
          break;
          case 146: {
            getYychar((short) 97);
          }
          break;
          case 147: {
            if (getBytes(1).ival > 1 || getBytes(1).ival < -1) {
              seek(
                  "param1 value " + getBytes(1).ival +
                  " is out of range [-1, 1].");
            }
            out(getBytes(1).ival);
            getYychar((short) 98);
          }
          break;
          case 148: {
            // The floating form is range-checked before conversion, so 1.0 passes and 1.5 gets the
            // message.
            if (getBytes(1).dval > 1 || getBytes(1).dval < -1) {
              seek(
                  "param1 value " + getBytes(1).dval +
                  " is out of range [-1, 1].");
            }
            getNumericValue(getBytes(1).dval);
            getYychar((short) 98);
          }
          break;
          case 149: {
            if (getBytes(1).ival > 1 || getBytes(1).ival < -1) {
              seek(
                  "param1 value " + getBytes(1).ival +
                  " is out of range [-1, 1].");
            }
            out(getBytes(1).ival);
            getYychar((short) 99);
          }
          break;
          case 150: {
            if (getBytes(1).dval > 1 || getBytes(1).dval < -1) {
              seek(
                  "param1 value " + getBytes(1).dval +
                  " is out of range [-1, 1].");
            }
            getNumericValue(getBytes(1).dval);
            getYychar((short) 99);
          }
          break;
          case 151: {
            out = 0;
            out(getBytes(0).ival);
          }
          break;
          case 152: {
            // With out = 3, a first argument of 4 gets the range message while 3 does not.
            if (getBytes(4).ival > out) {
              seek(
                  "param1 value " + getBytes(4).ival +
                  " is out of range [" + 1 + ", " + out +
                  "].");
            }
            getYyline((byte) (out + 1), (short) 100);
          }
          break;
          case 153: {
            out(getBytes(3).ival);
            getYytext(getBytes(1).bval);
            getYyline((byte) 4, (short) 101);
          }
          break;
          case 154: {
            out(getBytes(3).ival);
            getYytext(getBytes(1).bval);
            getYyline((byte) 4, (short) 102);
          }
          break;
          case 155: {
            getYychar((short) 105);
          }
          break;
          case 156: {
            getYyline((byte) 2, (short) 109);
          }
          break;
          case 157: {
            // Accepted values are 1 through 255.
            if (getBytes(1).ival > 255 || getBytes(1).ival < 1) {
              seek(
                  "param value " + getBytes(1).ival +
                  " is out of range [" + 1 + ", " + 255 +
                  "].");
            }
            out(getBytes(1).ival);
            getYychar((short) 111);
          }
          break;
          case 158: {
            getYychar((short) 112);
          }
          break;
          case 159: {
            getYychar((short) 113);
          }
          break;
          case 160: {
            getYychar((short) 114);
          }
          break;
          case 161: {
            out(getBytes(1).ival);
            getYyline((byte) 2, (short) 115);
          }
          break;
          case 162: {
            out(getBytes(1).ival);
            getYyline((byte) 2, (short) 116);
          }
          break;
          case 163: {
            getYychar((short) 117);
          }
          break;
          case 164: {
            getYychar((short) 118);
          }
          break;
          case 165: {
            getYychar((short) 119);
          }
          break;
          case 166: {
            getYyline((byte) 4, (short) 120);
          }
          break;
          case 167: {
            getYychar((short) 121);
          }
          break;
          case 168: {
            getYyline((byte) 3, (short) 124);
          }
          break;
          case 169: {
            length(getBytes(0).sval);
          }
          break;
          case 170: {
            getYyline((byte) 2, (short) 125);
          }
          break;
          case 171: {
            getYychar((short) 126);
          }
          break;
          case 172: {
            getYychar((short) 127);
          }
          break;
          case 173: {
            getYychar((short) 128);
          }
          break;
          case 174: {
            getYychar((short) 129);
          }
          break;
          case 175: {
            getYychar((short) 130);
          }
          break;
          case 176: {
            getYychar((short) 131);
          }
          break;
          case 177: {
            length(getBytes(1).sval);
            getYychar((short) 140);
          }
          break;
          case 178: {
            length(getBytes(1).sval);
            getYychar((short) 141);
          }
          break;
          case 179: {
            getYychar((short) 142);
          }
          break;
          case 180: {
            getYychar((short) 143);
          }
          break;
          case 181: {
            length(getBytes(3).sval);
            getYytext(getBytes(1).bval);
            getYyline((byte) 2, (short) 148);
          }
          break;
          case 182: {
            getYychar((short) 162);
          }
          break;
          case 183: {
            getYychar((short) 163);
          }
          break;
          case 184: {
            getYychar((short) 164);
          }
          break;
          case 185: {
            getYychar((short) 165);
          }
          break;
          case 186: {
            out = 0;
          }
          break;
          case 187: {
            getYyline((byte) out, (short) 169);
          }
          break;
          case 188: {
            out = 0;
          }
          break;
          case 189: {
            getYyline((byte) out, (short) 183);
          }
          break;
          case 190: {
            getYychar((short) 184);
          }
          break;
          case 191: {
            getYychar((short) 189);
          }
          break;
          case 192: {
            getYychar((short) 190);
          }
          break;
          case 193: {
            out = 0;
          }
          break;
          case 194: {
            getYyline((byte) out, (short) 193);
          }
          break;
          case 195: {
            out = 0;
          }
          break;
          case 196: {
            getYyline((byte) out, (short) 194);
          }
          break;
          case 197: {
            getYychar((short) 195);
          }
          break;
          case 198: {
            getYychar((short) 196);
          }
          break;
          case 199: {
            getYyline((byte) 2, (short) 197);
          }
          break;
          case 200: {
            getYychar((short) 198);
          }
          break;
          case 201: {
            getYychar((short) 199);
          }
          break;
          case 202: {
            getYyline((byte) 2, (short) 204);
          }
          break;
          case 203: {
            getYyline((byte) 3, (short) 205);
          }
          break;
          case 204: {
            getYyline((byte) 3, (short) 206);
          }
          break;
          case 205: {
            getYychar((short) 207);
          }
          break;
          case 206: {
            getYyline((byte) 2, (short) 208);
          }
          break;
          case 207: {
            getYyline((byte) 2, (short) 209);
          }
          break;
          case 208: {
            getYychar((short) 210);
          }
          break;
          case 209: {
            getYychar((short) 211);
          }
          break;
          case 210: {
            getYychar((short) 212);
          }
          break;
          case 211: {
            getYychar((short) 213);
          }
          break;
          case 212: {
            getYychar((short) 214);
          }
          break;
          case 213: {
            getYychar((short) 215);
          }
          break;
          case 214: {
            getYyline((byte) 3, (short) 216);
          }
          break;
          case 215: {
            getYytext(getBytes(1).bval);
            getYyline((byte) 3, (short) 220);
          }
          break;
          case 216: {
            getYychar((short) 221);
          }
          break;
          case 217: {
            out = 0;
          }
          break;
          case 218: {
            getYyline((byte) out, (short) 227);
          }
          break;
          case 219: {
            out = 0;
          }
          break;
          case 220: {
            getYyline((byte) out, (short) 228);
          }
          break;
          case 221: {
            getYychar((short) 229);
          }
          break;
          case 222: {
            getYychar((short) 230);
          }
          break;
          case 223: {
            getYychar((short) 231);
          }
          break;
          case 224: {
            getYychar((short) 232);
          }
          break;
          case 225: {
            getYychar((short) 233);
          }
          break;
          case 226: {
            getYychar((short) 234);
          }
          break;
          case 227: {
            getYychar((short) 235);
          }
          break;
          case 228: {
            length(getBytes(1).sval);
            getYychar((short) 244);
          }
          break;
          case 229: {
            getYychar((short) 252);
          }
          break;
          case 230: {
            out = 0;
          }
          break;
          case 231: {
            getYyline((byte) out, (short) 269);
          }
          break;
          case 232: {
            getYychar((short) 271);
          }
          break;
          case 233: {
            getYychar((short) 309);
          }
          break;
          case 234: {
            getYychar((short) 310);
          }
          break;
          case 235: {
            getYychar((short) 311);
          }
          break;
          case 236: {
            getYychar((short) 312);
          }
          break;
          case 237: {
            getYychar((short) 313);
          }
          break;
          case 238: {
            getYychar((short) 314);
          }
          break;
          case 239: {
            getYychar((short) 315);
          }
          break;
          case 240: {
            out = 0;
          }
          break;
          case 241: {
            getYyline((byte) out, (short) 318);
          }
          break;
          case 242: {
            out(getBytes(1).ival);
            getYychar((short) 325);
          }
          break;
          case 243: {
            out(getBytes(1).ival);
            getYychar((short) 326);
          }
          break;
          case 244: {
            out = 0;
          }
          break;
          case 245: {
            getYyline((byte) out, (short) 330);
          }
          break;
          case 246: {
            getYychar((short) 331);
          }
          break;
          case 247: {
            getYychar((short) 332);
          }
          break;
          case 248: {
            out = 0;
          }
          break;
          case 249: {
            getYyline((byte) out, (short) 336);
          }
          break;
          case 250: {
            getYychar((short) 337);
          }
          break;
          case 251: {
            getYychar((short) 342);
          }
          break;
          case 252: {
            getYychar((short) 343);
          }
          break;
          case 253: {
            out(getBytes(0).ival);
          }
          break;
          case 254: {
            // Accepted values are 1 through 11, checked on the argument four symbols back.
            if (getBytes(4).ival < 1 || getBytes(4).ival > 11) {
              seek(
                  "param1 value " + getBytes(4).ival +
                  " is out of range [" + 1 + ", " + 11 +
                  "].");
            }
            getYyline((byte) (out + 1), (short) 344);
          }
          break;
          case 255: {
            getYyline((byte) 3, (short) 345);
          }
          break;
          case 256: {
            getYychar((short) 346);
          }
          break;
          case 257: {
            getYychar((short) 347);
          }
          break;
          case 258: {
            output();
          }
          break;
          case 259: {
            println();
          }
          break;
          case 260: {
            readByteArray();
          }
          break;
          case 261: {
            setHighByte("This is a unknown function");
          }
          break;
        }

        // ********************************************************
        // *                        *
        // *  End of rule scripts                    *
        // *                        *
        // ********************************************************

        if (D) {
          D("reduce");
        }
        bool(len);
        // in is read after bool(len) and before dval(len). The goto starts from the state it
        // names, which the trace below reports as the source state.
        int in = bval(0);
        dval(len);
        short st = getBytes[rule];
        // Reducing to left-hand symbol 0 while state 0 is exposed is the start rule finishing. Its
        // goto is fixed at 178 rather than looked up in the tables, and this is the only path that
        // returns 0.
        if (in == 0 && st == 0) {
          D("After reduction, shifting from state " + 0
              + " to state " + 178 + "");
          state = 178;
          SEDU(178);
          decimal(close);

          // The lookahead is read here, not at the top of the loop, because whether parsing ends
          // depends on it. A negative read becomes 0 exactly as at the main read.
          if (bool < 0) {
            bool = str();
            if (bool < 0) {
              bool = 0;
            }
            if (D) {
              substring(state, bool);
            }
          }
          // Input ends right after a complete start symbol: the parse succeeds. With any other
          // token, parsing goes on from state 178 with that token still pending.
          if (bool == 0) {
            return 0;
          }
          continue;
        }
        // Goto lookup works like the shift lookup, keyed by the exposed state. Example: base 100
        // and exposed state 12 give entry 112, which is used only if intValue[112] is 12;
        // otherwise the default goto getNumericValue[st] applies.
        short base = getYytext[st];
        int temp;
        if (base != 0
            && (temp = base + in) >= 0
            && temp <= 3522
            && intValue[temp] == in) {
          state = indexOf[temp];
        } else {
          state = getNumericValue[st];
        }
        // The trace uses bval(0) after the reduction, which is the state the goto started from.
        D("after reduction, shifting from state "
            + bval(0)
            + " to state " + state);
        SEDU(state);
        decimal(close);
      }
    }
  }
}

/*
 * Applies one fixed Boolean network to the fields of the ab object held in aRS, reading and
 * overwriting them in place through one straight-line run of AND, OR, XOR and AND-NOT assignments.
 * The fields are int or long, because ~ is applied to them and the results are assigned without
 * casts, so each bit position is worked out on its own as a separate copy of the same circuit. The
 * constructor only stores the reference and d does all the work. Each call starts from whatever
 * the fields hold at entry, so repeated calls depend on their order.
 */
package com.google.android.gms.internal;

final class al implements ac {
    /**
     * The only state is a reference to the ab object whose fields d reads and rewrites. Because
     * only the reference is stored, every change d makes is seen by any other code holding the
     * same object, and that code's changes are seen by the next call to d.
     */
    private ab aRS;

    /**
     * Stores the reference as given, with no check. A null state only shows up later, as a
     * NullPointerException on the first field access in d.
     */
    private al(ab state) {
        this.aRS = state;
    }

    // Accessor constructor; the extra byte parameter is ignored.
    al(ab state, byte b) {
        // Delegates to the private constructor, so both ways of building an al end in the same
        // single assignment to aRS.
        this(state);
    }

    // Boolean network over the shared state; the arrays are not read or written.
    @Override
    public final void d(byte[] input, byte[] output) {
        // Folds aPa into aRk and then into aOI. The XOR in aRk lives for one statement, since aRk
        // is overwritten right after. The lasting effect is aOI ^= aPa ^ aRk, using the values
        // both fields had at entry.
        this.aRS.aRk = this.aRS.aPa ^ this.aRS.aRk;
        this.aRS.aOI = this.aRS.aRk ^ this.aRS.aOI;
        // aRk and aPt get the same AND, and aQb and aQF get the same AND-NOT, because each copy is
        // later combined with different values. Example in binary: with aOI = 1100 and aOY = 1010,
        // aOI & aOY = 1000 and aOI & ~aOY = 0100. The pairs split aOI's set bits by whether aOY is
        // set there too.
        this.aRS.aRk = this.aRS.aOI & this.aRS.aOY;
        this.aRS.aPt = this.aRS.aOI & this.aRS.aOY;
        this.aRS.aQb = this.aRS.aOI & ~this.aRS.aOY;
        this.aRS.aQF = this.aRS.aOI & ~this.aRS.aOY;
        // This chain ends in an XOR into aOE: aOE ^= aPa ^ (aPp | (aQq ^ ((aQc ^ (aPW & aQp &
        // aQI)) & ~aOn))). aQl keeps aPW & aQp for reuse. aPa, aQq and aQc are read here with
        // their entry values, before the next statements reuse them as scratch.
        this.aRS.aQl = this.aRS.aPW & this.aRS.aQp;
        this.aRS.aQe = this.aRS.aQl & this.aRS.aQI;
        this.aRS.aQe = this.aRS.aQc ^ this.aRS.aQe;
        this.aRS.aQe = this.aRS.aQe & ~this.aRS.aOn;
        this.aRS.aQe = this.aRS.aQq ^ this.aRS.aQe;
        this.aRS.aQe = this.aRS.aPp | this.aRS.aQe;
        this.aRS.aQe = this.aRS.aPa ^ this.aRS.aQe;
        this.aRS.aOE = this.aRS.aQe ^ this.aRS.aOE;
        // Using the new aOE, builds AND, XOR, OR and AND-NOT forms of aOE and aOi, some also ORed
        // with aOM. These forms are parked in fields and are only read again once aPc has been
        // updated, in the block keyed on it.
        this.aRS.aQe = this.aRS.aOE & this.aRS.aOi;
        this.aRS.aPa = this.aRS.aOE ^ this.aRS.aOi;
        this.aRS.aQq = this.aRS.aOM | this.aRS.aPa;
        this.aRS.aQc = this.aRS.aOi | this.aRS.aOE;
        this.aRS.aQz = this.aRS.aOE & ~this.aRS.aOi;
        // aQR = aOi | (aOE & ~aOi) reduces to aOi | aOE, the same bits as aQc. Likewise, aPk = aOi
        // & ~(aOi & ~aOE) reduces to aOi & aOE, the same bits as aQe. The copies stay separate
        // because each one is rewritten differently later.
        this.aRS.aQR = this.aRS.aOi | this.aRS.aQz;
        this.aRS.aPG = this.aRS.aOi & ~this.aRS.aOE;
        this.aRS.aRj = this.aRS.aOM | this.aRS.aPG;
        this.aRS.aPk = this.aRS.aOi & ~this.aRS.aPG;
        this.aRS.aQA = this.aRS.aOM | this.aRS.aPk;
        // aQU, aQW and aQg each take the previous one XORed in. So aQg ends as its entry value ^
        // entry aQW ^ entry aQU ^ (aPW & aQp).
        this.aRS.aQU = this.aRS.aQl ^ this.aRS.aQU;
        this.aRS.aQW = this.aRS.aQU ^ this.aRS.aQW;
        this.aRS.aQg = this.aRS.aQW ^ this.aRS.aQg;
        // aQl is narrowed with ~aPP and XORed with aOp, and the result feeds two chains. One runs
        // through aOp, aPX and aPq into aOq. The other runs through aQZ, widened by aPp and XORed
        // with aQg, into aOS.
        this.aRS.aQl = this.aRS.aQl & ~this.aRS.aPP;
        this.aRS.aQl = this.aRS.aOp ^ this.aRS.aQl;
        this.aRS.aOp = this.aRS.aQI & ~this.aRS.aQl;
        this.aRS.aOp = this.aRS.aRf ^ this.aRS.aOp;
        this.aRS.aPX = this.aRS.aOp ^ this.aRS.aPX;
        this.aRS.aPq = this.aRS.aPX ^ this.aRS.aPq;
        this.aRS.aOq = this.aRS.aPq ^ this.aRS.aOq;
        this.aRS.aQZ = this.aRS.aQl ^ this.aRS.aQZ;
        this.aRS.aQZ = this.aRS.aPp | this.aRS.aQZ;
        this.aRS.aQZ = this.aRS.aQg ^ this.aRS.aQZ;
        this.aRS.aOS = this.aRS.aQZ ^ this.aRS.aOS;
        // Four products of aQJ with the new aOS are formed. aQZ and aQg both hold aQJ & aOS, and
        // aQl and aPq both hold aQJ & ~aOS. Each copy is modified separately once aOK is known.
        this.aRS.aQZ = this.aRS.aQJ & this.aRS.aOS;
        this.aRS.aQg = this.aRS.aQJ & this.aRS.aOS;
        this.aRS.aQl = this.aRS.aQJ & ~this.aRS.aOS;
        this.aRS.aPq = this.aRS.aQJ & ~this.aRS.aOS;
        // aRb ^= aPz, then aOF ^= aRb. The updated aRb lives only until the next statement reads
        // it, because aRb is recomputed from aOB shortly after.
        this.aRS.aRb = this.aRS.aPz ^ this.aRS.aRb;
        this.aRS.aOF = this.aRS.aRb ^ this.aRS.aOF;
        // An OR followed by an XOR with the same operand clears aOW's bits from aOk: (aOk | aOW) ^
        // aOW = aOk & ~aOW. Example: aOk = 1100 and aOW = 1010 give 1110, then 0100.
        this.aRS.aOk = this.aRS.aOk | this.aRS.aOW;
        this.aRS.aOk = this.aRS.aOW ^ this.aRS.aOk;
        // aPO and aRa pick up the new aOk. aRa is then masked with ~aOO, XORed with aOF and folded
        // into aOB, which drives the long run that follows.
        this.aRS.aPO = this.aRS.aOk ^ this.aRS.aPO;
        this.aRS.aRa = this.aRS.aPO ^ this.aRS.aRa;
        this.aRS.aRa = this.aRS.aRa & ~this.aRS.aOO;
        this.aRS.aRa = this.aRS.aOF ^ this.aRS.aRa;
        this.aRS.aOB = this.aRS.aRa ^ this.aRS.aOB;
        // Most terms below start from aOB ANDed with, or masked against, one of aQo, aPn, aQd,
        // aQj, aOJ or aPy. The form x ^ (aOB & x) equals x & ~aOB. For aOF, aPn = 0110 and aOB =
        // 0011 give 0110 ^ 0010 = 0100.
        this.aRS.aRa = this.aRS.aOB & this.aRS.aQo;
        this.aRS.aRa = this.aRS.aOJ ^ this.aRS.aRa;
        this.aRS.aOF = this.aRS.aOB & this.aRS.aPn;
        this.aRS.aOF = this.aRS.aPn ^ this.aRS.aOF;
        this.aRS.aOF = this.aRS.aOF & ~this.aRS.aOl;
        this.aRS.aOF = this.aRS.aQd ^ this.aRS.aOF;
        this.aRS.aOF = this.aRS.aOt | this.aRS.aOF;
        this.aRS.aPO = this.aRS.aOB & this.aRS.aQd;
        this.aRS.aPO = this.aRS.aRm ^ this.aRS.aPO;
        this.aRS.aRb = this.aRS.aOB & this.aRS.aQj;
        this.aRS.aRb = this.aRS.aQj ^ this.aRS.aRb;
        this.aRS.aRb = this.aRS.aRb ^ this.aRS.aOl;
        this.aRS.aOF = this.aRS.aRb ^ this.aRS.aOF;
        this.aRS.aRb = this.aRS.aOB & ~this.aRS.aQd;
        this.aRS.aRb = this.aRS.aPy ^ this.aRS.aRb;
        this.aRS.aRb = this.aRS.aRb ^ this.aRS.aOl;
        this.aRS.aQN = this.aRS.aRb ^ this.aRS.aQN;
        this.aRS.aRb = this.aRS.aOB & ~this.aRS.aOJ;
        this.aRS.aRb = this.aRS.aQd ^ this.aRS.aRb;
        this.aRS.aPz = this.aRS.aOB & ~this.aRS.aPn;
        this.aRS.aPz = this.aRS.aRm ^ this.aRS.aPz;
        this.aRS.aPX = this.aRS.aOB & ~this.aRS.aPy;
        this.aRS.aPX = this.aRS.aOG ^ this.aRS.aPX;
        this.aRS.aPX = this.aRS.aOl & this.aRS.aPX;
        this.aRS.aPX = this.aRS.aQo ^ this.aRS.aPX;
        this.aRS.aQL = this.aRS.aPX ^ this.aRS.aQL;
        // aOR is read here, and in the next few blocks, with the value it had on entry. It is only
        // rewritten after the block keyed on aQf, and the statements after that rewrite see the
        // new value. Moving any of these reads past it would change the result.
        this.aRS.aQL = this.aRS.aQL | this.aRS.aOR;
        this.aRS.aPX = this.aRS.aOB & this.aRS.aPn;
        this.aRS.aPX = this.aRS.aPy ^ this.aRS.aPX;
        this.aRS.aPX = this.aRS.aPX & ~this.aRS.aOl;
        this.aRS.aPX = this.aRS.aPO ^ this.aRS.aPX;
        // aPH collects aPX, is masked by ~aOR, and is XORed with aQN, which was built from aOB,
        // aPy and aOl. The result goes into aQw, the next field whose new value drives a block.
        this.aRS.aPH = this.aRS.aPX ^ this.aRS.aPH;
        this.aRS.aPH = this.aRS.aPH & ~this.aRS.aOR;
        this.aRS.aPH = this.aRS.aQN ^ this.aRS.aPH;
        this.aRS.aQw = this.aRS.aPH ^ this.aRS.aQw;
        // This block is keyed on the new aQw, combined with aPi, aQi, aOw and aOy. It fills
        // scratch fields such as aPH, aQN, aPX, aPO, aQo, aQU, aQs, aQr, aQa, aPA, aPN and aOD.
        // Most of these are next read after aOO has been rewritten, where they are ORed with aOO
        // and often masked with aQG.
        this.aRS.aPH = this.aRS.aPi & ~this.aRS.aQw;
        this.aRS.aQN = this.aRS.aQi & ~this.aRS.aQw;
        // aPX and aPO get the same value, aPi & aQN, because they diverge afterwards: aPX is XORed
        // with aQa and aPO with aOp.
        this.aRS.aPX = this.aRS.aPi & this.aRS.aQN;
        this.aRS.aPO = this.aRS.aPi & this.aRS.aQN;
        this.aRS.aPy = this.aRS.aOw & ~this.aRS.aQw;
        this.aRS.aQo = this.aRS.aQw & ~this.aRS.aQi;
        // aQu absorbs aQw & ~aQi before aQo is reused. aQo is then narrowed by aPi and XORed with
        // aQi, giving aQi ^ (aPi & aQw & ~aQi).
        this.aRS.aQu = this.aRS.aQo ^ this.aRS.aQu;
        this.aRS.aQo = this.aRS.aPi & this.aRS.aQo;
        this.aRS.aQo = this.aRS.aQi ^ this.aRS.aQo;
        // aOp takes aQw ^ aQi and serves as the base for aRf, aQW, aPO, aQU and aPA. Only after
        // those reads is it overwritten with aQw & aOw.
        this.aRS.aOG = this.aRS.aQw & this.aRS.aOy;
        this.aRS.aOp = this.aRS.aQw ^ this.aRS.aQi;
        this.aRS.aRf = this.aRS.aOp ^ this.aRS.aPi;
        this.aRS.aQW = this.aRS.aPi & this.aRS.aOp;
        this.aRS.aQW = this.aRS.aQw ^ this.aRS.aQW;
        this.aRS.aPO = this.aRS.aOp ^ this.aRS.aPO;
        this.aRS.aQU = this.aRS.aPi & this.aRS.aOp;
        this.aRS.aQU = this.aRS.aOp ^ this.aRS.aQU;
        this.aRS.aQs = this.aRS.aPi & ~this.aRS.aOp;
        this.aRS.aQr = this.aRS.aPi & this.aRS.aQw;
        this.aRS.aQr = this.aRS.aQN ^ this.aRS.aQr;
        this.aRS.aQN = this.aRS.aPi & this.aRS.aQw;
        this.aRS.aQN = this.aRS.aOp ^ this.aRS.aQN;
        this.aRS.aQa = this.aRS.aQi | this.aRS.aQw;
        this.aRS.aQs = this.aRS.aQa ^ this.aRS.aQs;
        this.aRS.aPX = this.aRS.aQa ^ this.aRS.aPX;
        this.aRS.aPA = this.aRS.aQa & ~this.aRS.aQi;
        this.aRS.aPA = this.aRS.aPi & ~this.aRS.aPA;
        this.aRS.aPA = this.aRS.aOp ^ this.aRS.aPA;
        this.aRS.aOp = this.aRS.aQw & this.aRS.aOw;
        this.aRS.aPU = this.aRS.aPi & this.aRS.aQw;
        this.aRS.aPs = this.aRS.aQw & this.aRS.aQi;
        // An XOR of terms with no common set bits acts as an OR, so aPN = aPs ^ (aPi & ~aPs) = aPs
        // | aPi, where aPs = aQw & aQi. Example: aPs = 0011 and aPi = 0101 give 0011 ^ 0100 =
        // 0111.
        this.aRS.aPN = this.aRS.aPi & ~this.aRS.aPs;
        this.aRS.aPN = this.aRS.aPs ^ this.aRS.aPN;
        this.aRS.aQC = this.aRS.aQi & ~this.aRS.aPs;
        this.aRS.aPH = this.aRS.aQC ^ this.aRS.aPH;
        this.aRS.aPV = this.aRS.aPi & this.aRS.aPs;
        this.aRS.aOD = this.aRS.aPi & this.aRS.aPs;
        this.aRS.aOD = this.aRS.aQw ^ this.aRS.aOD;
        // Back to aOB: aRm is XORed with aOB and then used with aOl through OR, OR and AND-NOT,
        // and with aOt. This produces the aPv and aRa terms that, masked by ~aOR, form the XOR
        // into aPg.
        this.aRS.aPC = this.aRS.aOB & ~this.aRS.aQj;
        this.aRS.aPC = this.aRS.aQd ^ this.aRS.aPC;
        this.aRS.aRm = this.aRS.aRm ^ this.aRS.aOB;
        this.aRS.aPv = this.aRS.aRm | this.aRS.aOl;
        this.aRS.aPv = this.aRS.aRa ^ this.aRS.aPv;
        this.aRS.aRa = this.aRS.aRm | this.aRS.aOl;
        this.aRS.aRa = this.aRS.aPC ^ this.aRS.aRa;
        this.aRS.aRa = this.aRS.aOt | this.aRS.aRa;
        this.aRS.aRm = this.aRS.aRm & ~this.aRS.aOl;
        this.aRS.aRm = this.aRS.aPz ^ this.aRS.aRm;
        this.aRS.aRm = this.aRS.aOt | this.aRS.aRm;
        this.aRS.aRm = this.aRS.aPv ^ this.aRS.aRm;
        this.aRS.aPv = this.aRS.aOB & ~this.aRS.aQd;
        this.aRS.aPv = this.aRS.aQj ^ this.aRS.aPv;
        this.aRS.aPv = this.aRS.aPv & ~this.aRS.aOl;
        this.aRS.aPv = this.aRS.aRb ^ this.aRS.aPv;
        this.aRS.aRa = this.aRS.aPv ^ this.aRS.aRa;
        this.aRS.aRa = this.aRS.aRa & ~this.aRS.aOR;
        this.aRS.aRa = this.aRS.aRm ^ this.aRS.aRa;
        this.aRS.aPg = this.aRS.aRa ^ this.aRS.aPg;
        // aRa and aRm are set from the new aPg with aOI and aOY. They are only read again once aOQ
        // and aOe are known, far below.
        this.aRS.aRa = this.aRS.aPg | this.aRS.aOI;
        this.aRS.aRm = this.aRS.aPg & ~this.aRS.aOY;
        // aPv is rebuilt from aOB, aQd and aOl and folded through aQP and aQL into aPc. aQL
        // already carries the OR with aOR from earlier.
        this.aRS.aPv = this.aRS.aOB & ~this.aRS.aQd;
        this.aRS.aPv = this.aRS.aPv & ~this.aRS.aOl;
        this.aRS.aPv = this.aRS.aPz ^ this.aRS.aPv;
        this.aRS.aQP = this.aRS.aPv ^ this.aRS.aQP;
        this.aRS.aQL = this.aRS.aQP ^ this.aRS.aQL;
        this.aRS.aPc = this.aRS.aQL ^ this.aRS.aPc;
        // This block is keyed on the new aPc. It combines aPc with aOM and with the aOE and aOi
        // forms parked earlier (aQR, aQz, aQc, aPk, aPa, aQe, aPG). It parks its own results, such
        // as aQL, aQP, aPv, aPz, aQq, aQA, aRb, aPC, aPD, aRl, aQm and aRj, for the block keyed on
        // aOU.
        this.aRS.aQL = this.aRS.aPc | this.aRS.aOE;
        this.aRS.aQL = this.aRS.aQR ^ this.aRS.aQL;
        this.aRS.aQP = this.aRS.aOM & ~this.aRS.aQL;
        this.aRS.aQL = this.aRS.aQL & ~this.aRS.aOM;
        this.aRS.aPv = this.aRS.aQz & ~this.aRS.aPc;
        this.aRS.aPv = this.aRS.aQe ^ this.aRS.aPv;
        this.aRS.aPv = this.aRS.aPv & ~this.aRS.aOM;
        this.aRS.aPv = this.aRS.aPc ^ this.aRS.aPv;
        this.aRS.aPz = this.aRS.aPc | this.aRS.aQc;
        this.aRS.aPz = this.aRS.aPk ^ this.aRS.aPz;
        this.aRS.aPz = this.aRS.aOM & this.aRS.aPz;
        // The form x ^ (x & ~y) = x & y applies here: aRb = aOi ^ (aOi & ~aPc) keeps the aOi bits
        // where aPc is also set. For example, aOi = 1100 and aPc = 1010 give 1100 ^ 0100 = 1000.
        // aOi & ~aPc is recomputed right after, because that form is XORed with aPa instead.
        this.aRS.aRb = this.aRS.aOi & ~this.aRS.aPc;
        this.aRS.aRb = this.aRS.aOi ^ this.aRS.aRb;
        this.aRS.aQq = this.aRS.aRb ^ this.aRS.aQq;
        this.aRS.aRb = this.aRS.aOi & ~this.aRS.aPc;
        this.aRS.aRb = this.aRS.aPa ^ this.aRS.aRb;
        this.aRS.aQA = this.aRS.aRb ^ this.aRS.aQA;
        this.aRS.aPz = this.aRS.aRb ^ this.aRS.aPz;
        this.aRS.aRb = this.aRS.aPc | this.aRS.aPa;
        this.aRS.aRb = this.aRS.aQc ^ this.aRS.aRb;
        this.aRS.aRb = this.aRS.aRb & ~this.aRS.aOM;
        this.aRS.aQj = this.aRS.aPc | this.aRS.aPk;
        this.aRS.aQj = this.aRS.aPa ^ this.aRS.aQj;
        this.aRS.aPC = this.aRS.aPc | this.aRS.aQz;
        this.aRS.aPC = this.aRS.aPa ^ this.aRS.aPC;
        this.aRS.aPD = this.aRS.aQz & ~this.aRS.aPc;
        this.aRS.aPD = this.aRS.aOE ^ this.aRS.aPD;
        this.aRS.aPD = this.aRS.aPD & this.aRS.aOM;
        this.aRS.aRl = this.aRS.aQR & ~this.aRS.aPc;
        this.aRS.aRl = this.aRS.aQe ^ this.aRS.aRl;
        this.aRS.aRl = this.aRS.aRl & ~this.aRS.aOM;
        // aPk is widened by aPc only now, after its earlier value (aOi & aOE) has been read into
        // aQj above. That read needs the value from before the OR.
        this.aRS.aPk = this.aRS.aPc | this.aRS.aPk;
        this.aRS.aPk = this.aRS.aOE ^ this.aRS.aPk;
        this.aRS.aQP = this.aRS.aPk ^ this.aRS.aQP;
        this.aRS.aPk = this.aRS.aPk & ~this.aRS.aOM;
        this.aRS.aPk = this.aRS.aPc ^ this.aRS.aPk;
        this.aRS.aQe = this.aRS.aPc | this.aRS.aQz;
        this.aRS.aQe = this.aRS.aOE ^ this.aRS.aQe;
        this.aRS.aQm = this.aRS.aOM & this.aRS.aQe;
        this.aRS.aQe = this.aRS.aOM | this.aRS.aQe;
        this.aRS.aQe = this.aRS.aQj ^ this.aRS.aQe;
        this.aRS.aQc = this.aRS.aPc | this.aRS.aQc;
        this.aRS.aQc = this.aRS.aQz ^ this.aRS.aQc;
        this.aRS.aRb = this.aRS.aQc ^ this.aRS.aRb;
        this.aRS.aQm = this.aRS.aQc ^ this.aRS.aQm;
        // aQz is narrowed with ~aPc last, after aPC, aQe and aQc have used its full value.
        this.aRS.aQz = this.aRS.aQz & ~this.aRS.aPc;
        this.aRS.aRl = this.aRS.aQz ^ this.aRS.aRl;
        this.aRS.aRj = this.aRS.aQz ^ this.aRS.aRj;
        // aPa and aPG likewise take their AND-NOT with aPc only after every statement that needs
        // their old values has run. aPG's narrowed form goes straight into aQL.
        this.aRS.aPa = this.aRS.aPa & ~this.aRS.aPc;
        this.aRS.aPa = this.aRS.aQR ^ this.aRS.aPa;
        this.aRS.aPa = this.aRS.aPa & ~this.aRS.aOM;
        this.aRS.aPa = this.aRS.aPG ^ this.aRS.aPa;
        this.aRS.aPG = this.aRS.aPG & ~this.aRS.aPc;
        this.aRS.aQL = this.aRS.aPG ^ this.aRS.aQL;
        // aQd, ANDed with aOB and masked by ~aOl, is combined with aOR and aOF and folded into
        // aOK. This consumes the aOF value built from aOB and aRb above.
        this.aRS.aQd = this.aRS.aOB & this.aRS.aQd;
        this.aRS.aQd = this.aRS.aQd & ~this.aRS.aOl;
        this.aRS.aQS = this.aRS.aQd ^ this.aRS.aQS;
        this.aRS.aQS = this.aRS.aOR | this.aRS.aQS;
        this.aRS.aQS = this.aRS.aOF ^ this.aRS.aQS;
        this.aRS.aOK = this.aRS.aQS ^ this.aRS.aOK;
        // This block is keyed on the new aOK, crossed with aOS, aQJ, aQX, aOu and aOm. It finishes
        // the four aQJ-and-aOS products set up earlier. It parks results such as aQz, aPG, aQR,
        // aQl, aPQ, aPT, aQZ, aQY, aPE, aOf, aQd, aOr, aPS, aQg, aPq, aOF, aRo, aPM and aQc for
        // the blocks keyed on aOC and aOe.
        this.aRS.aQS = this.aRS.aOu & this.aRS.aOK;
        this.aRS.aOF = this.aRS.aOK & ~this.aRS.aOS;
        this.aRS.aQd = this.aRS.aQJ & this.aRS.aOF;
        this.aRS.aQZ = this.aRS.aOF ^ this.aRS.aQZ;
        this.aRS.aPG = this.aRS.aQX & this.aRS.aQZ;
        this.aRS.aQR = this.aRS.aQX & this.aRS.aQZ;
        this.aRS.aQz = this.aRS.aQX & ~this.aRS.aQZ;
        this.aRS.aQz = this.aRS.aQZ ^ this.aRS.aQz;
        this.aRS.aOF = this.aRS.aQJ & this.aRS.aOF;
        this.aRS.aQc = this.aRS.aOu & ~this.aRS.aOK;
        this.aRS.aQc = this.aRS.aQc & this.aRS.aOm;
        // aQj = aOK | aOS is the base for many terms. It is replaced only after aRp (aOK ^ aOS)
        // exists and the AND-NOT forms built from it are done.
        this.aRS.aQj = this.aRS.aOK | this.aRS.aOS;
        this.aRS.aQl = this.aRS.aQj ^ this.aRS.aQl;
        this.aRS.aPT = this.aRS.aQX & this.aRS.aQl;
        this.aRS.aPQ = this.aRS.aQX & ~this.aRS.aQl;
        this.aRS.aPQ = this.aRS.aQZ ^ this.aRS.aPQ;
        this.aRS.aQl = this.aRS.aQl & ~this.aRS.aQX;
        this.aRS.aQZ = this.aRS.aQX & ~this.aRS.aQj;
        this.aRS.aQY = this.aRS.aQJ & this.aRS.aQj;
        this.aRS.aQZ = this.aRS.aQY ^ this.aRS.aQZ;
        this.aRS.aQY = this.aRS.aQj ^ this.aRS.aQJ;
        this.aRS.aQY = this.aRS.aQY & ~this.aRS.aQX;
        this.aRS.aPS = this.aRS.aQJ & ~this.aRS.aQj;
        this.aRS.aPS = this.aRS.aOS ^ this.aRS.aPS;
        this.aRS.aQR = this.aRS.aPS ^ this.aRS.aQR;
        this.aRS.aPS = this.aRS.aQj & ~this.aRS.aOS;
        this.aRS.aOf = this.aRS.aPS ^ this.aRS.aQJ;
        this.aRS.aPE = this.aRS.aQX & ~this.aRS.aOf;
        this.aRS.aOf = this.aRS.aQX & this.aRS.aOf;
        this.aRS.aQd = this.aRS.aPS ^ this.aRS.aQd;
        this.aRS.aQl = this.aRS.aQd ^ this.aRS.aQl;
        this.aRS.aOr = this.aRS.aQd ^ this.aRS.aOr;
        this.aRS.aPS = this.aRS.aOu & ~this.aRS.aOK;
        this.aRS.aPS = this.aRS.aOK ^ this.aRS.aPS;
        this.aRS.aPS = this.aRS.aOm & ~this.aRS.aPS;
        this.aRS.aPM = this.aRS.aOu & this.aRS.aOK;
        this.aRS.aRo = this.aRS.aOS & this.aRS.aOK;
        this.aRS.aRo = this.aRS.aQJ & this.aRS.aRo;
        // aRp holds aOK ^ aOS, the bits where exactly one of the two is set; for aOK = 1100 and
        // aOS = 1010 that is 0110. Three separate fields take aQJ & ~aRp because each is combined
        // with something different next.
        this.aRS.aRp = this.aRS.aOK ^ this.aRS.aOS;
        this.aRS.aRq = this.aRS.aQJ & ~this.aRS.aRp;
        this.aRS.aPq = this.aRS.aRp ^ this.aRS.aPq;
        this.aRS.aPq = this.aRS.aPq ^ this.aRS.aQX;
        this.aRS.aQg = this.aRS.aRp ^ this.aRS.aQg;
        this.aRS.aPG = this.aRS.aQg ^ this.aRS.aPG;
        this.aRS.aQg = this.aRS.aQJ & ~this.aRS.aRp;
        this.aRS.aQg = this.aRS.aQj ^ this.aRS.aQg;
        this.aRS.aQg = this.aRS.aQX & this.aRS.aQg;
        this.aRS.aQj = this.aRS.aQJ & ~this.aRS.aRp;
        this.aRS.aQj = this.aRS.aRp ^ this.aRS.aQj;
        this.aRS.aPE = this.aRS.aQj ^ this.aRS.aPE;
        this.aRS.aQj = this.aRS.aOS & ~this.aRS.aOK;
        this.aRS.aRq = this.aRS.aQj ^ this.aRS.aRq;
        this.aRS.aQg = this.aRS.aRq ^ this.aRS.aQg;
        this.aRS.aOF = this.aRS.aQj ^ this.aRS.aOF;
        this.aRS.aQY = this.aRS.aOF ^ this.aRS.aQY;
        this.aRS.aOf = this.aRS.aOF ^ this.aRS.aOf;
        this.aRS.aPT = this.aRS.aOF ^ this.aRS.aPT;
        this.aRS.aOF = this.aRS.aQJ & ~this.aRS.aOK;
        this.aRS.aOF = this.aRS.aQX & ~this.aRS.aOF;
        this.aRS.aOF = this.aRS.aRo ^ this.aRS.aOF;
        this.aRS.aRo = this.aRS.aOm & ~this.aRS.aOK;
        // Using aOk, which by now is aOk & ~aOW, together with aPm, aPe and aPJ, this builds the
        // XOR chain that updates aPY and then aOh.
        this.aRS.aQj = this.aRS.aPm & ~this.aRS.aOk;
        this.aRS.aQj = this.aRS.aPe & ~this.aRS.aQj;
        this.aRS.aPm = this.aRS.aOk & this.aRS.aPm;
        this.aRS.aPm = this.aRS.aPJ ^ this.aRS.aPm;
        this.aRS.aQj = this.aRS.aPm ^ this.aRS.aQj;
        this.aRS.aPY = this.aRS.aQj ^ this.aRS.aPY;
        this.aRS.aOh = this.aRS.aPY ^ this.aRS.aOh;
        // This block is keyed on the new aOh, with aPb, aQI, aPW, aOT, aPj, aRc and aQD. Fields
        // such as aQV, aON, aPI, aPl, aRi, aRn, aQk, aRh, aPR, aPL and aPF are narrowed or widened
        // by aOh and often masked by aRc. These give terms that are later summed into aOU, aOQ,
        // aOC and aOW.
        this.aRS.aQV = this.aRS.aQV & ~this.aRS.aOh;
        this.aRS.aQV = this.aRS.aON ^ this.aRS.aQV;
        this.aRS.aQV = this.aRS.aRc & ~this.aRS.aQV;
        this.aRS.aON = this.aRS.aQQ & ~this.aRS.aOh;
        this.aRS.aON = this.aRS.aOx ^ this.aRS.aON;
        this.aRS.aON = this.aRS.aON & this.aRS.aRc;
        // aPY, aPm, aQj and aPu are rebuilt from aPb crossed with aOh and aQI, mostly masked by
        // ~aPW. aPW still has its entry value here and keeps it until its own rewrite, shortly
        // before aOe is updated.
        this.aRS.aPY = this.aRS.aPb & this.aRS.aOh;
        this.aRS.aPY = this.aRS.aPY & ~this.aRS.aPW;
        this.aRS.aQj = this.aRS.aQI & this.aRS.aOh;
        this.aRS.aPm = this.aRS.aPb & this.aRS.aQj;
        this.aRS.aPm = this.aRS.aPm & ~this.aRS.aPW;
        this.aRS.aQj = this.aRS.aPb & this.aRS.aQj;
        this.aRS.aQK = this.aRS.aOh | this.aRS.aQK;
        this.aRS.aQK = this.aRS.aQx ^ this.aRS.aQK;
        this.aRS.aOv = this.aRS.aOh | this.aRS.aOv;
        this.aRS.aOv = this.aRS.aQH ^ this.aRS.aOv;
        this.aRS.aPI = this.aRS.aPI & ~this.aRS.aOh;
        this.aRS.aPI = this.aRS.aPu ^ this.aRS.aPI;
        this.aRS.aPI = this.aRS.aRc & ~this.aRS.aPI;
        this.aRS.aPI = this.aRS.aQK ^ this.aRS.aPI;
        this.aRS.aQK = this.aRS.aQI & ~this.aRS.aOh;
        this.aRS.aPu = this.aRS.aPb & this.aRS.aQK;
        this.aRS.aQH = this.aRS.aPb & this.aRS.aQK;
        this.aRS.aQj = this.aRS.aQK ^ this.aRS.aQj;
        this.aRS.aQj = this.aRS.aQj & ~this.aRS.aPW;
        this.aRS.aQK = this.aRS.aOh | this.aRS.aQK;
        this.aRS.aQx = this.aRS.aPb & this.aRS.aQK;
        this.aRS.aQK = this.aRS.aPb & this.aRS.aQK;
        this.aRS.aQK = this.aRS.aOh ^ this.aRS.aQK;
        this.aRS.aPY = this.aRS.aQK ^ this.aRS.aPY;
        // aQK is reused as aOh & ~aQI, and aPJ, aOk, aPe, aRq and aRp are derived from it. Each of
        // these is read before aQK is switched to aQI | aOh | aPW.
        this.aRS.aQK = this.aRS.aOh & ~this.aRS.aQI;
        this.aRS.aPu = this.aRS.aQK ^ this.aRS.aPu;
        this.aRS.aPu = this.aRS.aPW & this.aRS.aPu;
        this.aRS.aPu = this.aRS.aOh ^ this.aRS.aPu;
        this.aRS.aPu = this.aRS.aOT & this.aRS.aPu;
        this.aRS.aPJ = this.aRS.aPb & ~this.aRS.aQK;
        this.aRS.aOk = this.aRS.aQK & ~this.aRS.aPW;
        this.aRS.aPe = this.aRS.aOh & ~this.aRS.aQK;
        this.aRS.aRq = this.aRS.aPb & ~this.aRS.aPe;
        this.aRS.aRp = this.aRS.aPb & ~this.aRS.aQK;
        this.aRS.aRp = this.aRS.aQK ^ this.aRS.aRp;
        // aRr = aOT & (aRp ^ (aPW & ~aRp)). Since aRp and aPW & ~aRp share no set bits, this
        // equals aOT & (aRp | aPW).
        this.aRS.aRr = this.aRS.aPW & ~this.aRS.aRp;
        this.aRS.aRr = this.aRS.aRp ^ this.aRS.aRr;
        this.aRS.aRr = this.aRS.aOT & this.aRS.aRr;
        this.aRS.aOk = this.aRS.aRp ^ this.aRS.aOk;
        this.aRS.aPr = this.aRS.aQK ^ this.aRS.aPr;
        this.aRS.aPr = this.aRS.aOT & ~this.aRS.aPr;
        this.aRS.aPr = this.aRS.aOk ^ this.aRS.aPr;
        this.aRS.aPr = this.aRS.aPj & ~this.aRS.aPr;
        this.aRS.aOk = this.aRS.aQI | this.aRS.aOh;
        this.aRS.aQK = this.aRS.aOk | this.aRS.aPW;
        this.aRS.aOk = this.aRS.aPb & ~this.aRS.aOk;
        this.aRS.aOk = this.aRS.aQI ^ this.aRS.aOk;
        this.aRS.aRp = this.aRS.aOk & ~this.aRS.aPW;
        this.aRS.aRp = this.aRS.aQI ^ this.aRS.aRp;
        this.aRS.aRp = this.aRS.aOT & ~this.aRS.aRp;
        // aRs = aPe ^ (aPb & aOh), then aPe = aRs ^ aPW and aRs = aRs | aPW. This gives the XOR
        // and the OR of the same pair, which different later sums read.
        this.aRS.aRs = this.aRS.aPb & this.aRS.aOh;
        this.aRS.aRs = this.aRS.aPe ^ this.aRS.aRs;
        this.aRS.aPe = this.aRS.aRs ^ this.aRS.aPW;
        this.aRS.aRs = this.aRS.aRs | this.aRS.aPW;
        this.aRS.aRt = this.aRS.aPb & this.aRS.aOh;
        this.aRS.aRt = this.aRS.aQI ^ this.aRS.aRt;
        this.aRS.aQK = this.aRS.aRt ^ this.aRS.aQK;
        this.aRS.aQK = this.aRS.aOT & ~this.aRS.aQK;
        this.aRS.aPl = this.aRS.aPl & ~this.aRS.aOh;
        this.aRS.aPl = this.aRS.aQT ^ this.aRS.aPl;
        // aQT takes aQI ^ aOh, the bits where exactly one of the two is set. It feeds aRt, aPe,
        // aRq and aPJ, and later aPb.
        this.aRS.aQT = this.aRS.aQI ^ this.aRS.aOh;
        this.aRS.aRt = this.aRS.aPb & ~this.aRS.aQT;
        this.aRS.aRt = this.aRS.aPW & this.aRS.aRt;
        this.aRS.aRt = this.aRS.aOh ^ this.aRS.aRt;
        this.aRS.aRt = this.aRS.aOT & ~this.aRS.aRt;
        this.aRS.aRt = this.aRS.aPe ^ this.aRS.aRt;
        this.aRS.aPe = this.aRS.aQT & ~this.aRS.aPW;
        this.aRS.aPe = this.aRS.aOk ^ this.aRS.aPe;
        this.aRS.aPe = this.aRS.aOT & this.aRS.aPe;
        this.aRS.aPe = this.aRS.aPm ^ this.aRS.aPe;
        this.aRS.aPe = this.aRS.aPj & ~this.aRS.aPe;
        this.aRS.aRq = this.aRS.aQT ^ this.aRS.aRq;
        this.aRS.aRs = this.aRS.aRq ^ this.aRS.aRs;
        this.aRS.aPu = this.aRS.aRs ^ this.aRS.aPu;
        this.aRS.aPJ = this.aRS.aQT ^ this.aRS.aPJ;
        // The aQK chain closes the aOh block: aQK = aRt ^ (aPj & (aPJ ^ aQK)). XORing it into aOO
        // gives the field that keys the next block.
        this.aRS.aQK = this.aRS.aPJ ^ this.aRS.aQK;
        this.aRS.aQK = this.aRS.aQK & this.aRS.aPj;
        this.aRS.aQK = this.aRS.aRt ^ this.aRS.aQK;
        this.aRS.aOO = this.aRS.aQK ^ this.aRS.aOO;
        // This block is keyed on the new aOO. Most steps OR aOO with a value parked by the aQw
        // block, XOR in a second parked value, and mask with aQG or aOq. Results are folded into
        // aPf, aPp and aPB. aQo, aPU, aQa, aQW, aRf and aPH stay parked until aOW is known.
        this.aRS.aQo = this.aRS.aOO | this.aRS.aQo;
        this.aRS.aQo = this.aRS.aQu ^ this.aRS.aQo;
        this.aRS.aQo = this.aRS.aQG & this.aRS.aQo;
        this.aRS.aPV = this.aRS.aOO | this.aRS.aPV;
        this.aRS.aPV = this.aRS.aPO ^ this.aRS.aPV;
        this.aRS.aPO = this.aRS.aOO | this.aRS.aRf;
        this.aRS.aPO = this.aRS.aOD ^ this.aRS.aPO;
        this.aRS.aPO = this.aRS.aQG & ~this.aRS.aPO;
        this.aRS.aQC = this.aRS.aOO | this.aRS.aQC;
        this.aRS.aQC = this.aRS.aPH ^ this.aRS.aQC;
        this.aRS.aQa = this.aRS.aOO | this.aRS.aQa;
        this.aRS.aQa = this.aRS.aQu ^ this.aRS.aQa;
        this.aRS.aQa = this.aRS.aQG & ~this.aRS.aQa;
        this.aRS.aQa = this.aRS.aQC ^ this.aRS.aQa;
        this.aRS.aQC = this.aRS.aQN & ~this.aRS.aOO;
        this.aRS.aQC = this.aRS.aPA ^ this.aRS.aQC;
        this.aRS.aPO = this.aRS.aQC ^ this.aRS.aPO;
        // aQB = aQw | (aOw ^ (aQB & ~aOO)). The ~aOO mask must use the new aOO, so this step
        // cannot move above the aOO update.
        this.aRS.aQB = this.aRS.aQB & ~this.aRS.aOO;
        this.aRS.aQB = this.aRS.aOw ^ this.aRS.aQB;
        this.aRS.aQB = this.aRS.aQw | this.aRS.aQB;
        this.aRS.aQC = this.aRS.aOO | this.aRS.aOw;
        this.aRS.aQC = this.aRS.aOy ^ this.aRS.aQC;
        this.aRS.aQC = this.aRS.aQw & this.aRS.aQC;
        this.aRS.aPH = this.aRS.aOO | this.aRS.aPH;
        this.aRS.aPH = this.aRS.aPN ^ this.aRS.aPH;
        this.aRS.aPH = this.aRS.aQG & this.aRS.aPH;
        this.aRS.aPN = this.aRS.aQn & ~this.aRS.aOO;
        this.aRS.aPN = this.aRS.aOw ^ this.aRS.aPN;
        this.aRS.aQU = this.aRS.aOO | this.aRS.aQU;
        this.aRS.aQU = this.aRS.aRf ^ this.aRS.aQU;
        this.aRS.aQt = this.aRS.aOO | this.aRS.aQt;
        this.aRS.aQt = this.aRS.aOy ^ this.aRS.aQt;
        this.aRS.aOp = this.aRS.aQt ^ this.aRS.aOp;
        this.aRS.aOp = this.aRS.aOq & ~this.aRS.aOp;
        this.aRS.aRf = this.aRS.aOO | this.aRS.aQO;
        this.aRS.aRf = this.aRS.aRd ^ this.aRS.aRf;
        this.aRS.aPy = this.aRS.aRf ^ this.aRS.aPy;
        this.aRS.aPy = this.aRS.aOq & ~this.aRS.aPy;
        this.aRS.aOG = this.aRS.aRf ^ this.aRS.aOG;
        // aRf picks, bit by bit, aPX where aQG is 0 and the complement of aOO where aQG is 1. With
        // aPX = 0011, aOO = 0101 and aQG = 1100, aPX ^ aOO = 0110, its complement masked by aQG is
        // 1000, and the result is 1011.
        this.aRS.aRf = this.aRS.aPX ^ this.aRS.aOO;
        this.aRS.aRf = this.aRS.aQG & ~this.aRS.aRf;
        this.aRS.aRf = this.aRS.aPX ^ this.aRS.aRf;
        this.aRS.aPX = this.aRS.aOO | this.aRS.aOw;
        this.aRS.aPX = this.aRS.aOi ^ this.aRS.aPX;
        this.aRS.aRd = this.aRS.aPX & ~this.aRS.aQw;
        this.aRS.aRd = this.aRS.aOi ^ this.aRS.aRd;
        this.aRS.aRd = this.aRS.aOq & this.aRS.aRd;
        this.aRS.aQB = this.aRS.aPX ^ this.aRS.aQB;
        this.aRS.aPy = this.aRS.aQB ^ this.aRS.aPy;
        // aPy is split into aQB = aPy & aQy and aPy | aQy, and aOp is split the same way. Each
        // half is XORed with aRd or aQC before reaching aPf, aPp and aPB.
        this.aRS.aQB = this.aRS.aPy & this.aRS.aQy;
        this.aRS.aPy = this.aRS.aQy | this.aRS.aPy;
        this.aRS.aPU = this.aRS.aPU & this.aRS.aOO;
        this.aRS.aPU = this.aRS.aQG & ~this.aRS.aPU;
        this.aRS.aPU = this.aRS.aPV ^ this.aRS.aPU;
        this.aRS.aQn = this.aRS.aQn & ~this.aRS.aOO;
        this.aRS.aQn = this.aRS.aQO ^ this.aRS.aQn;
        this.aRS.aQn = this.aRS.aQw | this.aRS.aQn;
        this.aRS.aQn = this.aRS.aPN ^ this.aRS.aQn;
        this.aRS.aOp = this.aRS.aQn ^ this.aRS.aOp;
        this.aRS.aQn = this.aRS.aQy | this.aRS.aOp;
        this.aRS.aOp = this.aRS.aOp & this.aRS.aQy;
        this.aRS.aPN = this.aRS.aOO | this.aRS.aOw;
        this.aRS.aPN = this.aRS.aOw ^ this.aRS.aPN;
        // aOw is overwritten here, after its last read as an input (aOO | aOw) just above.
        this.aRS.aOw = this.aRS.aPN | this.aRS.aQw;
        this.aRS.aOw = this.aRS.aQt ^ this.aRS.aOw;
        this.aRS.aRd = this.aRS.aOw ^ this.aRS.aRd;
        this.aRS.aQB = this.aRS.aRd ^ this.aRS.aQB;
        this.aRS.aPf = this.aRS.aQB ^ this.aRS.aPf;
        this.aRS.aPy = this.aRS.aRd ^ this.aRS.aPy;
        this.aRS.aPp = this.aRS.aPy ^ this.aRS.aPp;
        this.aRS.aQC = this.aRS.aPN ^ this.aRS.aQC;
        this.aRS.aQC = this.aRS.aOq & ~this.aRS.aQC;
        this.aRS.aQC = this.aRS.aOG ^ this.aRS.aQC;
        this.aRS.aQn = this.aRS.aQC ^ this.aRS.aQn;
        this.aRS.aPB = this.aRS.aQn ^ this.aRS.aPB;
        this.aRS.aOp = this.aRS.aQC ^ this.aRS.aOp;
        // aOp ends as aQC ^ (aOp & aQy) ^ aPb, using aPb's entry value. aPb itself is rewritten
        // after the aQf block.
        this.aRS.aOp = this.aRS.aOp ^ this.aRS.aPb;
        this.aRS.aPs = this.aRS.aOO & ~this.aRS.aPs;
        this.aRS.aPs = this.aRS.aQN ^ this.aRS.aPs;
        this.aRS.aQo = this.aRS.aPs ^ this.aRS.aQo;
        this.aRS.aQr = this.aRS.aQr & ~this.aRS.aOO;
        this.aRS.aQr = this.aRS.aQs ^ this.aRS.aQr;
        this.aRS.aQr = this.aRS.aQG & ~this.aRS.aQr;
        this.aRS.aQN = this.aRS.aOO | this.aRS.aQN;
        this.aRS.aQN = this.aRS.aPi ^ this.aRS.aQN;
        this.aRS.aPH = this.aRS.aQN ^ this.aRS.aPH;
        this.aRS.aQW = this.aRS.aQW & ~this.aRS.aOO;
        this.aRS.aQW = this.aRS.aQG & ~this.aRS.aQW;
        this.aRS.aQW = this.aRS.aQU ^ this.aRS.aQW;
        // aQx collects aQT and joins aQj, aRp and aPe in an XOR chain into aQf, whose new value
        // keys the next block.
        this.aRS.aQx = this.aRS.aQT ^ this.aRS.aQx;
        this.aRS.aQj = this.aRS.aQx ^ this.aRS.aQj;
        this.aRS.aRp = this.aRS.aQj ^ this.aRS.aRp;
        this.aRS.aPe = this.aRS.aRp ^ this.aRS.aPe;
        this.aRS.aQf = this.aRS.aPe ^ this.aRS.aQf;
        this.aRS.aPx = this.aRS.aQf ^ this.aRS.aPx;
        // This block is keyed on aQf, crossed with aOo, aOg, aOM, aOE and aQJ. aOM and aQf are
        // combined both as an XOR (aQj) and as an OR (aQs). Its sums update aOR, aQI, aOX and aOL.
        this.aRS.aPx = this.aRS.aPx & ~this.aRS.aOg;
        this.aRS.aPe = this.aRS.aOo & ~this.aRS.aQf;
        this.aRS.aPe = this.aRS.aQf ^ this.aRS.aPe;
        this.aRS.aPe = this.aRS.aOE & this.aRS.aPe;
        this.aRS.aRp = this.aRS.aOo & ~this.aRS.aQf;
        this.aRS.aQj = this.aRS.aOM ^ this.aRS.aQf;
        this.aRS.aQx = this.aRS.aOo & ~this.aRS.aQj;
        this.aRS.aQU = this.aRS.aOo & this.aRS.aQf;
        this.aRS.aQN = this.aRS.aOE & ~this.aRS.aQf;
        this.aRS.aQs = this.aRS.aOM | this.aRS.aQf;
        this.aRS.aPx = this.aRS.aQs ^ this.aRS.aPx;
        this.aRS.aPx = this.aRS.aOE & this.aRS.aPx;
        this.aRS.aPs = this.aRS.aQs & ~this.aRS.aOg;
        this.aRS.aQC = this.aRS.aQs ^ this.aRS.aOo;
        this.aRS.aQn = this.aRS.aOo & this.aRS.aQs;
        this.aRS.aQx = this.aRS.aQs ^ this.aRS.aQx;
        this.aRS.aQx = this.aRS.aOg & ~this.aRS.aQx;
        this.aRS.aOG = this.aRS.aOo & this.aRS.aQs;
        this.aRS.aOG = this.aRS.aQf ^ this.aRS.aOG;
        this.aRS.aOG = this.aRS.aOg | this.aRS.aOG;
        this.aRS.aOG = this.aRS.aQC ^ this.aRS.aOG;
        this.aRS.aQC = this.aRS.aOo & ~this.aRS.aQs;
        this.aRS.aQC = this.aRS.aQC & ~this.aRS.aOg;
        // aQs is narrowed to aOM & ~aQf only after aPx, aPs, aQC, aQn, aQx and aOG have read the
        // OR form. Narrowing it earlier would change all of them.
        this.aRS.aQs = this.aRS.aQs & ~this.aRS.aQf;
        this.aRS.aRp = this.aRS.aQs ^ this.aRS.aRp;
        this.aRS.aPN = this.aRS.aOg | this.aRS.aRp;
        this.aRS.aOV = this.aRS.aRp ^ this.aRS.aOV;
        this.aRS.aOV = this.aRS.aOE & this.aRS.aOV;
        this.aRS.aRp = this.aRS.aQf & this.aRS.aOM;
        this.aRS.aRg = this.aRS.aRp ^ this.aRS.aRg;
        this.aRS.aRg = this.aRS.aRg & ~this.aRS.aOg;
        this.aRS.aRg = this.aRS.aQs ^ this.aRS.aRg;
        this.aRS.aQn = this.aRS.aRp ^ this.aRS.aQn;
        this.aRS.aQs = this.aRS.aOg | this.aRS.aQn;
        // aPw collects aRp (aQf & aOM) and is used several ways: masked by ~aOg, widened by aOg,
        // and XORed with aQn. Its last form becomes the aQJ-masked term in the aOR sum.
        this.aRS.aPw = this.aRS.aRp ^ this.aRS.aPw;
        this.aRS.aPy = this.aRS.aPw & ~this.aRS.aOg;
        this.aRS.aRd = this.aRS.aOg | this.aRS.aPw;
        this.aRS.aRd = this.aRS.aOE & ~this.aRS.aRd;
        this.aRS.aRd = this.aRS.aRg ^ this.aRS.aRd;
        this.aRS.aRd = this.aRS.aQJ & ~this.aRS.aRd;
        this.aRS.aRg = this.aRS.aPw & ~this.aRS.aOg;
        this.aRS.aRg = this.aRS.aRp ^ this.aRS.aRg;
        this.aRS.aPw = this.aRS.aPw & ~this.aRS.aOg;
        this.aRS.aPw = this.aRS.aQn ^ this.aRS.aPw;
        this.aRS.aPw = this.aRS.aOE & this.aRS.aPw;
        this.aRS.aPw = this.aRS.aQx ^ this.aRS.aPw;
        this.aRS.aPw = this.aRS.aQJ & ~this.aRS.aPw;
        this.aRS.aQx = this.aRS.aOo & this.aRS.aRp;
        this.aRS.aQx = this.aRS.aRp ^ this.aRS.aQx;
        this.aRS.aQU = this.aRS.aRp ^ this.aRS.aQU;
        this.aRS.aPN = this.aRS.aQU ^ this.aRS.aPN;
        this.aRS.aQN = this.aRS.aPN ^ this.aRS.aQN;
        this.aRS.aPw = this.aRS.aQN ^ this.aRS.aPw;
        // This is the aOR update: aPw, built from aQU, aPN, aQN and the aQJ-masked term, is XORed
        // into aOR. From here on, every read of aOR sees the new value.
        this.aRS.aOR = this.aRS.aPw ^ this.aRS.aOR;
        this.aRS.aRp = this.aRS.aRp ^ this.aRS.aOo;
        this.aRS.aPy = this.aRS.aRp ^ this.aRS.aPy;
        this.aRS.aPy = this.aRS.aOE & ~this.aRS.aPy;
        this.aRS.aPy = this.aRS.aOG ^ this.aRS.aPy;
        this.aRS.aOG = this.aRS.aRp & ~this.aRS.aOg;
        this.aRS.aOG = this.aRS.aQx ^ this.aRS.aOG;
        this.aRS.aOG = this.aRS.aOE & this.aRS.aOG;
        this.aRS.aOG = this.aRS.aRg ^ this.aRS.aOG;
        this.aRS.aOG = this.aRS.aQJ & ~this.aRS.aOG;
        this.aRS.aOG = this.aRS.aPy ^ this.aRS.aOG;
        // aQI is rewritten here, after all its reads with the entry value in the earlier blocks.
        // The blocks from aOU onward read the updated value.
        this.aRS.aQI = this.aRS.aOG ^ this.aRS.aQI;
        this.aRS.aPs = this.aRS.aRp ^ this.aRS.aPs;
        this.aRS.aPx = this.aRS.aPs ^ this.aRS.aPx;
        this.aRS.aRd = this.aRS.aPx ^ this.aRS.aRd;
        this.aRS.aOX = this.aRS.aRd ^ this.aRS.aOX;
        // aRd = aQf & ~aOM is ANDed with aOo twice: once into aPx, and once XORed with aQj. The
        // sums then fold into aOV and finally aOL.
        this.aRS.aRd = this.aRS.aQf & ~this.aRS.aOM;
        this.aRS.aPx = this.aRS.aOo & this.aRS.aRd;
        this.aRS.aPx = this.aRS.aOM ^ this.aRS.aPx;
        this.aRS.aQC = this.aRS.aPx ^ this.aRS.aQC;
        this.aRS.aOV = this.aRS.aQC ^ this.aRS.aOV;
        this.aRS.aOV = this.aRS.aQJ & this.aRS.aOV;
        this.aRS.aRd = this.aRS.aOo & this.aRS.aRd;
        this.aRS.aRd = this.aRS.aQj ^ this.aRS.aRd;
        this.aRS.aQs = this.aRS.aRd ^ this.aRS.aQs;
        this.aRS.aPe = this.aRS.aQs ^ this.aRS.aPe;
        this.aRS.aOV = this.aRS.aPe ^ this.aRS.aOV;
        this.aRS.aOL = this.aRS.aOV ^ this.aRS.aOL;
        // aPb becomes aPb ^ aQT ^ aPW, with aPW's entry value, and is then XORed through aRr and
        // aPr into aOs.
        this.aRS.aPb = this.aRS.aQT ^ this.aRS.aPb;
        this.aRS.aPb = this.aRS.aPb ^ this.aRS.aPW;
        this.aRS.aRr = this.aRS.aPb ^ this.aRS.aRr;
        this.aRS.aPr = this.aRS.aRr ^ this.aRS.aPr;
        this.aRS.aOs = this.aRS.aPr ^ this.aRS.aOs;
        // With aOs updated, aQh becomes aPi ^ (aQh & ~aOs) and waits for the aOQ block. The
        // aOh-and-aRc terms are then assembled into aPr and aQV and combined with aQD, before aQk
        // and aQM fold aPr into aOU.
        this.aRS.aQh = this.aRS.aQh & ~this.aRS.aOs;
        this.aRS.aQh = this.aRS.aPi ^ this.aRS.aQh;
        this.aRS.aPr = this.aRS.aOh | this.aRS.aPF;
        this.aRS.aPr = this.aRS.aQE ^ this.aRS.aPr;
        this.aRS.aPr = this.aRS.aRc & ~this.aRS.aPr;
        this.aRS.aPr = this.aRS.aOv ^ this.aRS.aPr;
        this.aRS.aPr = this.aRS.aPr & ~this.aRS.aQD;
        this.aRS.aPF = this.aRS.aOh & ~this.aRS.aPF;
        this.aRS.aRi = this.aRS.aRi & ~this.aRS.aOh;
        this.aRS.aRi = this.aRS.aRc & ~this.aRS.aRi;
        this.aRS.aRi = this.aRS.aPl ^ this.aRS.aRi;
        this.aRS.aPl = this.aRS.aOh & ~this.aRS.aRe;
        this.aRS.aPl = this.aRS.aQQ ^ this.aRS.aPl;
        this.aRS.aPl = this.aRS.aRc & ~this.aRS.aPl;
        this.aRS.aRn = this.aRS.aRn & ~this.aRS.aOh;
        this.aRS.aQV = this.aRS.aRn ^ this.aRS.aQV;
        this.aRS.aQV = this.aRS.aQD | this.aRS.aQV;
        this.aRS.aQk = this.aRS.aOh | this.aRS.aQk;
        this.aRS.aQk = this.aRS.aPR ^ this.aRS.aQk;
        this.aRS.aQM = this.aRS.aQk ^ this.aRS.aQM;
        this.aRS.aPr = this.aRS.aQM ^ this.aRS.aPr;
        this.aRS.aOU = this.aRS.aPr ^ this.aRS.aOU;
        // This block is keyed on the new aOU. Values parked by the aPc block are masked or widened
        // by aOU and aQy and combined to update aOl, aOz, aRj and aOZ. aRj is then mixed with aPj
        // and aOp for the aOW block.
        this.aRS.aQA = this.aRS.aQA & ~this.aRS.aOU;
        this.aRS.aQA = this.aRS.aQL ^ this.aRS.aQA;
        this.aRS.aQA = this.aRS.aQy | this.aRS.aQA;
        this.aRS.aRb = this.aRS.aRb & ~this.aRS.aOU;
        this.aRS.aRb = this.aRS.aQP ^ this.aRS.aRb;
        this.aRS.aPa = this.aRS.aOU | this.aRS.aPa;
        this.aRS.aPa = this.aRS.aPz ^ this.aRS.aPa;
        this.aRS.aQA = this.aRS.aPa ^ this.aRS.aQA;
        this.aRS.aOl = this.aRS.aQA ^ this.aRS.aOl;
        // Seven two-input forms of the new aOl and aOR are set: aQA, aPa, aPz, aQP, aQL, aPr and
        // aQM. With aOl = 1100 and aOR = 1010 they give 1110, 0100, 0100, 1000, 0010, 0010 and
        // 0110.
        this.aRS.aQA = this.aRS.aOl | this.aRS.aOR;
        this.aRS.aPa = this.aRS.aQA & ~this.aRS.aOR;
        this.aRS.aPz = this.aRS.aOl & ~this.aRS.aOR;
        this.aRS.aQP = this.aRS.aOl & this.aRS.aOR;
        this.aRS.aQL = this.aRS.aOR & ~this.aRS.aQP;
        this.aRS.aPr = this.aRS.aOR & ~this.aRS.aOl;
        this.aRS.aQM = this.aRS.aOl ^ this.aRS.aOR;
        this.aRS.aQk = this.aRS.aOU | this.aRS.aPC;
        this.aRS.aQk = this.aRS.aPC ^ this.aRS.aQk;
        this.aRS.aQk = this.aRS.aQy | this.aRS.aQk;
        this.aRS.aQk = this.aRS.aRb ^ this.aRS.aQk;
        this.aRS.aOz = this.aRS.aQk ^ this.aRS.aOz;
        this.aRS.aQq = this.aRS.aQq & ~this.aRS.aOU;
        this.aRS.aQq = this.aRS.aPk ^ this.aRS.aQq;
        this.aRS.aQq = this.aRS.aQy | this.aRS.aQq;
        this.aRS.aPD = this.aRS.aOU | this.aRS.aPD;
        this.aRS.aPD = this.aRS.aQm ^ this.aRS.aPD;
        this.aRS.aRj = this.aRS.aOU | this.aRS.aRj;
        this.aRS.aRj = this.aRS.aRl ^ this.aRS.aRj;
        this.aRS.aRj = this.aRS.aRj & ~this.aRS.aQy;
        this.aRS.aRj = this.aRS.aPD ^ this.aRS.aRj;
        this.aRS.aRj = this.aRS.aRj ^ this.aRS.aPj;
        this.aRS.aPD = this.aRS.aRj & this.aRS.aOp;
        this.aRS.aRl = this.aRS.aOp ^ this.aRS.aRj;
        this.aRS.aRl = this.aRS.aQI & ~this.aRS.aRl;
        this.aRS.aPv = this.aRS.aPv & ~this.aRS.aOU;
        this.aRS.aPv = this.aRS.aQe ^ this.aRS.aPv;
        this.aRS.aQq = this.aRS.aPv ^ this.aRS.aQq;
        this.aRS.aOZ = this.aRS.aQq ^ this.aRS.aOZ;
        // aQq and aPv both start as aOZ & ~aOR. aPv then becomes aOR ^ that, which is aOZ | aOR,
        // and aQe takes aOZ & aOR.
        this.aRS.aQq = this.aRS.aOZ & ~this.aRS.aOR;
        this.aRS.aPv = this.aRS.aOZ & ~this.aRS.aOR;
        this.aRS.aPv = this.aRS.aOR ^ this.aRS.aPv;
        this.aRS.aQe = this.aRS.aOZ & this.aRS.aOR;
        // aRh, aON and aQV close the terms built from aOh and aRc, and the sum goes into aOQ.
        this.aRS.aRh = this.aRS.aOh | this.aRS.aRh;
        this.aRS.aRh = this.aRS.aRe ^ this.aRS.aRh;
        this.aRS.aON = this.aRS.aRh ^ this.aRS.aON;
        this.aRS.aQV = this.aRS.aON ^ this.aRS.aQV;
        this.aRS.aOQ = this.aRS.aQV ^ this.aRS.aOQ;
        // This block is keyed on aOQ and has two groups. One crosses aOQ with aOI, aOY and aPg and
        // uses the aRk, aPt, aQb and aQF copies made at the start. The other crosses aOQ with aPi,
        // aQG, aOs, aOI and aOA and updates aOH, aPh and aPd.
        this.aRS.aQV = this.aRS.aOI & ~this.aRS.aOQ;
        this.aRS.aQV = this.aRS.aPg | this.aRS.aQV;
        this.aRS.aON = this.aRS.aOI & this.aRS.aOQ;
        this.aRS.aQF = this.aRS.aOQ ^ this.aRS.aQF;
        this.aRS.aQF = this.aRS.aPg & this.aRS.aQF;
        // aRh becomes aOQ ^ aQG ^ aOs and aRe becomes aPi ^ aOQ ^ aQG. These three-input XORs are
        // used in the aQh and aQT terms.
        this.aRS.aRh = this.aRS.aOQ ^ this.aRS.aQG;
        this.aRS.aRh = this.aRS.aRh ^ this.aRS.aOs;
        this.aRS.aRe = this.aRS.aPi ^ this.aRS.aOQ;
        this.aRS.aQm = this.aRS.aQG & ~this.aRS.aRe;
        this.aRS.aRe = this.aRS.aRe ^ this.aRS.aQG;
        this.aRS.aPk = this.aRS.aQG & ~this.aRS.aOQ;
        this.aRS.aPk = this.aRS.aOQ ^ this.aRS.aPk;
        this.aRS.aQk = this.aRS.aOs & this.aRS.aOQ;
        this.aRS.aRb = this.aRS.aOY | this.aRS.aOQ;
        this.aRS.aPC = this.aRS.aOI & ~this.aRS.aRb;
        this.aRS.aRn = this.aRS.aOI & ~this.aRS.aRb;
        this.aRS.aQQ = this.aRS.aQG & ~this.aRS.aOQ;
        this.aRS.aOv = this.aRS.aPi & ~this.aRS.aOQ;
        this.aRS.aQE = this.aRS.aQG & this.aRS.aOv;
        this.aRS.aQE = this.aRS.aOs | this.aRS.aQE;
        this.aRS.aRr = this.aRS.aQG & ~this.aRS.aOv;
        this.aRS.aPb = this.aRS.aQG & this.aRS.aOv;
        this.aRS.aPb = this.aRS.aOv ^ this.aRS.aPb;
        this.aRS.aPb = this.aRS.aOs & this.aRS.aPb;
        this.aRS.aPb = this.aRS.aOI | this.aRS.aPb;
        this.aRS.aOv = this.aRS.aOQ | this.aRS.aOv;
        this.aRS.aQT = this.aRS.aOv ^ this.aRS.aQG;
        this.aRS.aQT = this.aRS.aOs & this.aRS.aQT;
        this.aRS.aQm = this.aRS.aOv ^ this.aRS.aQm;
        this.aRS.aOv = this.aRS.aOI & this.aRS.aOQ;
        this.aRS.aOv = this.aRS.aRb ^ this.aRS.aOv;
        this.aRS.aOV = this.aRS.aOY & this.aRS.aOQ;
        this.aRS.aOV = this.aRS.aOI & this.aRS.aOV;
        this.aRS.aOV = this.aRS.aOQ ^ this.aRS.aOV;
        // aPe = aOY ^ aOQ is the base here. It is overwritten with the aPt-based form only after
        // aQj and aPx have read it.
        this.aRS.aPe = this.aRS.aOY ^ this.aRS.aOQ;
        this.aRS.aQs = this.aRS.aOI & this.aRS.aPe;
        this.aRS.aQs = this.aRS.aOQ ^ this.aRS.aQs;
        this.aRS.aRd = this.aRS.aPg & ~this.aRS.aQs;
        this.aRS.aQs = this.aRS.aPg | this.aRS.aQs;
        this.aRS.aQj = this.aRS.aOI & ~this.aRS.aPe;
        this.aRS.aQC = this.aRS.aQj & ~this.aRS.aPg;
        this.aRS.aQj = this.aRS.aQj & ~this.aRS.aPg;
        this.aRS.aQj = this.aRS.aOV ^ this.aRS.aQj;
        this.aRS.aOV = this.aRS.aOY & ~this.aRS.aOQ;
        this.aRS.aPx = this.aRS.aOQ | this.aRS.aOV;
        this.aRS.aPs = this.aRS.aOI & this.aRS.aPx;
        this.aRS.aQb = this.aRS.aPx ^ this.aRS.aQb;
        this.aRS.aPx = this.aRS.aOI & ~this.aRS.aOV;
        this.aRS.aPx = this.aRS.aPe ^ this.aRS.aPx;
        this.aRS.aPt = this.aRS.aOV ^ this.aRS.aPt;
        this.aRS.aPe = this.aRS.aPt & ~this.aRS.aPg;
        this.aRS.aPe = this.aRS.aPx ^ this.aRS.aPe;
        this.aRS.aPt = this.aRS.aPt ^ this.aRS.aPg;
        this.aRS.aRn = this.aRS.aOV ^ this.aRS.aRn;
        this.aRS.aPx = this.aRS.aRn & ~this.aRS.aPg;
        this.aRS.aPx = this.aRS.aOv ^ this.aRS.aPx;
        this.aRS.aRn = this.aRS.aRn & ~this.aRS.aPg;
        this.aRS.aOv = this.aRS.aOI & ~this.aRS.aOV;
        this.aRS.aOV = this.aRS.aOI & ~this.aRS.aOV;
        this.aRS.aOV = this.aRS.aRb ^ this.aRS.aOV;
        this.aRS.aOV = this.aRS.aPg | this.aRS.aOV;
        this.aRS.aOV = this.aRS.aQb ^ this.aRS.aOV;
        // aRb = aOQ & ~aOY and aRp = aOQ & ~aRb, which reduces to aOQ & aOY. XORing aRp into aRk,
        // which has held aOI & aOY since the start, adds the aOQ term, and the sum passes to aRa
        // and aQV.
        this.aRS.aRb = this.aRS.aOQ & ~this.aRS.aOY;
        this.aRS.aRp = this.aRS.aOQ & ~this.aRS.aRb;
        this.aRS.aRk = this.aRS.aRp ^ this.aRS.aRk;
        this.aRS.aRa = this.aRS.aRk ^ this.aRS.aRa;
        this.aRS.aQV = this.aRS.aRk ^ this.aRS.aQV;
        this.aRS.aQs = this.aRS.aRp ^ this.aRS.aQs;
        this.aRS.aON = this.aRS.aRp ^ this.aRS.aON;
        this.aRS.aRd = this.aRS.aON ^ this.aRS.aRd;
        this.aRS.aON = this.aRS.aPg | this.aRS.aON;
        this.aRS.aPs = this.aRS.aRb ^ this.aRS.aPs;
        this.aRS.aQC = this.aRS.aPs ^ this.aRS.aQC;
        this.aRS.aPs = this.aRS.aOI & this.aRS.aRb;
        this.aRS.aPs = this.aRS.aPs & ~this.aRS.aPg;
        this.aRS.aPs = this.aRS.aPC ^ this.aRS.aPs;
        this.aRS.aOv = this.aRS.aRb ^ this.aRS.aOv;
        this.aRS.aRn = this.aRS.aOv ^ this.aRS.aRn;
        this.aRS.aQF = this.aRS.aOv ^ this.aRS.aQF;
        this.aRS.aOv = this.aRS.aOI & ~this.aRS.aOQ;
        this.aRS.aOv = this.aRS.aOQ ^ this.aRS.aOv;
        this.aRS.aOv = this.aRS.aPg & ~this.aRS.aOv;
        this.aRS.aOv = this.aRS.aQb ^ this.aRS.aOv;
        // aQb is reused for aPi & aOQ only now that its earlier value has been read by aOV and aOv
        // above.
        this.aRS.aQb = this.aRS.aPi & this.aRS.aOQ;
        this.aRS.aRb = this.aRS.aQG & this.aRS.aQb;
        this.aRS.aPZ = this.aRS.aQb ^ this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aPZ & ~this.aRS.aOs;
        this.aRS.aPZ = this.aRS.aQm ^ this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aPZ & ~this.aRS.aOI;
        this.aRS.aRr = this.aRS.aQb ^ this.aRS.aRr;
        this.aRS.aRr = this.aRS.aRr & ~this.aRS.aOI;
        this.aRS.aQb = this.aRS.aOQ | this.aRS.aPi;
        this.aRS.aQQ = this.aRS.aQb ^ this.aRS.aQQ;
        this.aRS.aQQ = this.aRS.aQQ | this.aRS.aOs;
        this.aRS.aQQ = this.aRS.aPk ^ this.aRS.aQQ;
        this.aRS.aQm = this.aRS.aQb | this.aRS.aOI;
        this.aRS.aQm = this.aRS.aRb ^ this.aRS.aQm;
        // aOA appears only as a mask: several terms are ANDed with ~aOA or ORed with aOA before
        // joining aOH, aQm and aPd.
        this.aRS.aQm = this.aRS.aQm & ~this.aRS.aOA;
        this.aRS.aRb = this.aRS.aOQ & ~this.aRS.aPi;
        this.aRS.aPC = this.aRS.aQG & ~this.aRS.aRb;
        this.aRS.aPC = this.aRS.aQb ^ this.aRS.aPC;
        this.aRS.aRr = this.aRS.aPC ^ this.aRS.aRr;
        this.aRS.aRr = this.aRS.aRr | this.aRS.aOA;
        this.aRS.aQT = this.aRS.aPC ^ this.aRS.aQT;
        this.aRS.aPb = this.aRS.aQT ^ this.aRS.aPb;
        this.aRS.aQT = this.aRS.aQG & ~this.aRS.aRb;
        this.aRS.aPC = this.aRS.aOs & ~this.aRS.aQT;
        this.aRS.aPC = this.aRS.aPk ^ this.aRS.aPC;
        this.aRS.aPC = this.aRS.aPC & ~this.aRS.aOI;
        this.aRS.aQT = this.aRS.aQT & ~this.aRS.aOs;
        this.aRS.aQT = this.aRS.aRe ^ this.aRS.aQT;
        this.aRS.aPC = this.aRS.aQT ^ this.aRS.aPC;
        this.aRS.aQm = this.aRS.aPC ^ this.aRS.aQm;
        this.aRS.aOH = this.aRS.aQm ^ this.aRS.aOH;
        this.aRS.aQm = this.aRS.aQG & this.aRS.aRb;
        this.aRS.aQm = this.aRS.aOI | this.aRS.aQm;
        this.aRS.aQm = this.aRS.aQh ^ this.aRS.aQm;
        this.aRS.aQm = this.aRS.aOA | this.aRS.aQm;
        this.aRS.aRb = this.aRS.aQG & this.aRS.aRb;
        this.aRS.aRb = this.aRS.aPi ^ this.aRS.aRb;
        this.aRS.aQh = this.aRS.aOs & ~this.aRS.aRb;
        this.aRS.aQh = this.aRS.aPi ^ this.aRS.aQh;
        this.aRS.aQh = this.aRS.aOI | this.aRS.aQh;
        this.aRS.aQh = this.aRS.aRh ^ this.aRS.aQh;
        this.aRS.aQm = this.aRS.aQh ^ this.aRS.aQm;
        // aQm, finished with an XOR of aPW's entry value, becomes the mask that splits the aQr
        // network below.
        this.aRS.aQm = this.aRS.aQm ^ this.aRS.aPW;
        this.aRS.aQk = this.aRS.aRb ^ this.aRS.aQk;
        this.aRS.aQk = this.aRS.aQk & ~this.aRS.aOI;
        this.aRS.aQk = this.aRS.aQQ ^ this.aRS.aQk;
        this.aRS.aQk = this.aRS.aOA | this.aRS.aQk;
        this.aRS.aQk = this.aRS.aPb ^ this.aRS.aQk;
        // aPh is updated and used at once: aQk = aPp | (aOZ & ~aPh), with aPp as rewritten in the
        // aOO block.
        this.aRS.aPh = this.aRS.aQk ^ this.aRS.aPh;
        this.aRS.aQk = this.aRS.aOZ & ~this.aRS.aPh;
        this.aRS.aQk = this.aRS.aPp | this.aRS.aQk;
        this.aRS.aPb = this.aRS.aQG & ~this.aRS.aOQ;
        this.aRS.aPb = this.aRS.aPi ^ this.aRS.aPb;
        this.aRS.aQE = this.aRS.aPb ^ this.aRS.aQE;
        this.aRS.aPZ = this.aRS.aQE ^ this.aRS.aPZ;
        this.aRS.aRr = this.aRS.aPZ ^ this.aRS.aRr;
        this.aRS.aPd = this.aRS.aRr ^ this.aRS.aPd;
        this.aRS.aRr = this.aRS.aOL | this.aRS.aPd;
        // aPR is narrowed by aOh and joined with aPl, aQD and aRi, and the result goes into aOC,
        // which keys the next block.
        this.aRS.aPR = this.aRS.aOh & ~this.aRS.aPR;
        this.aRS.aPl = this.aRS.aPR ^ this.aRS.aPl;
        this.aRS.aPl = this.aRS.aQD | this.aRS.aPl;
        this.aRS.aPl = this.aRS.aRi ^ this.aRS.aPl;
        this.aRS.aOC = this.aRS.aPl ^ this.aRS.aOC;
        // This block is keyed on aOC. Values from the aOK block (aQd, aQz, aPG, aOr, aQg, aPE, aPT
        // and aQZ) are ANDed with aOC or its complement, combined with a partner and often masked
        // by aOg. The results are folded into aPP, aOt, aOx or aOP.
        this.aRS.aQd = this.aRS.aOC & ~this.aRS.aQd;
        this.aRS.aQd = this.aRS.aOf ^ this.aRS.aQd;
        this.aRS.aQz = this.aRS.aOC & this.aRS.aQz;
        this.aRS.aQz = this.aRS.aPq ^ this.aRS.aQz;
        this.aRS.aPG = this.aRS.aOC & ~this.aRS.aPG;
        this.aRS.aPG = this.aRS.aOF ^ this.aRS.aPG;
        this.aRS.aPG = this.aRS.aOg | this.aRS.aPG;
        this.aRS.aPG = this.aRS.aQz ^ this.aRS.aPG;
        this.aRS.aPP = this.aRS.aPG ^ this.aRS.aPP;
        this.aRS.aOr = this.aRS.aOC & this.aRS.aOr;
        this.aRS.aOr = this.aRS.aQR ^ this.aRS.aOr;
        this.aRS.aOr = this.aRS.aOr & ~this.aRS.aOg;
        this.aRS.aQg = this.aRS.aOC & this.aRS.aQg;
        this.aRS.aQg = this.aRS.aQl ^ this.aRS.aQg;
        this.aRS.aQg = this.aRS.aOg | this.aRS.aQg;
        this.aRS.aQl = this.aRS.aOC & ~this.aRS.aPE;
        this.aRS.aQl = this.aRS.aPE ^ this.aRS.aQl;
        this.aRS.aQl = this.aRS.aQl & ~this.aRS.aOg;
        this.aRS.aQl = this.aRS.aQd ^ this.aRS.aQl;
        this.aRS.aOt = this.aRS.aQl ^ this.aRS.aOt;
        this.aRS.aQl = this.aRS.aOt & ~this.aRS.aOR;
        this.aRS.aQd = this.aRS.aQM ^ this.aRS.aOt;
        this.aRS.aPS = this.aRS.aOC & this.aRS.aPS;
        this.aRS.aPT = this.aRS.aOC & ~this.aRS.aPT;
        this.aRS.aPT = this.aRS.aPQ ^ this.aRS.aPT;
        this.aRS.aQg = this.aRS.aPT ^ this.aRS.aQg;
        this.aRS.aOx = this.aRS.aQg ^ this.aRS.aOx;
        this.aRS.aQZ = this.aRS.aOC & ~this.aRS.aQZ;
        this.aRS.aQZ = this.aRS.aQY ^ this.aRS.aQZ;
        this.aRS.aOr = this.aRS.aQZ ^ this.aRS.aOr;
        this.aRS.aOP = this.aRS.aOr ^ this.aRS.aOP;
        // The new aOP is combined with aOH, aOz and aPf. aQZ and aQz both hold aOz | aOP, and aOF
        // becomes aOH | aOP.
        this.aRS.aOr = this.aRS.aOH ^ this.aRS.aOP;
        this.aRS.aQZ = this.aRS.aOz | this.aRS.aOP;
        this.aRS.aQY = this.aRS.aOP & ~this.aRS.aOz;
        this.aRS.aQg = this.aRS.aOH & this.aRS.aOP;
        this.aRS.aPT = this.aRS.aPf & this.aRS.aQg;
        this.aRS.aPQ = this.aRS.aOz | this.aRS.aOP;
        this.aRS.aPE = this.aRS.aOP & ~this.aRS.aOH;
        this.aRS.aQR = this.aRS.aOP & ~this.aRS.aPE;
        this.aRS.aPG = this.aRS.aPf & this.aRS.aOP;
        this.aRS.aQz = this.aRS.aOz | this.aRS.aOP;
        this.aRS.aOF = this.aRS.aOH | this.aRS.aOP;
        this.aRS.aPq = this.aRS.aOH & ~this.aRS.aOP;
        this.aRS.aOf = this.aRS.aOP | this.aRS.aPq;
        // aPL = aPI ^ (aQD | (aPF ^ (aRc & aOh & ~aPL))), where aPF is the aOh & ~aPF form from
        // earlier. The result is XORed into aOW.
        this.aRS.aPL = this.aRS.aOh & ~this.aRS.aPL;
        this.aRS.aPL = this.aRS.aPL & this.aRS.aRc;
        this.aRS.aPL = this.aRS.aPF ^ this.aRS.aPL;
        this.aRS.aPL = this.aRS.aQD | this.aRS.aPL;
        this.aRS.aPL = this.aRS.aPI ^ this.aRS.aPL;
        this.aRS.aOW = this.aRS.aPL ^ this.aRS.aOW;
        // aQr = aPU ^ (aOW & ~aQr) ^ aOh starts a network on aQr, aRj, aOp and the updated aQI,
        // with aQm as a mask. Its results (aPC, aRh, aPF, aPb, aRl, aPl, aPR and aQQ) stay in the
        // state.
        this.aRS.aQr = this.aRS.aOW & ~this.aRS.aQr;
        this.aRS.aQr = this.aRS.aPU ^ this.aRS.aQr;
        this.aRS.aQr = this.aRS.aQr ^ this.aRS.aOh;
        // aPU = aQr | aOp is the base until aPU is reset to aOp & ~aQr. The reads of the OR form,
        // by aPL, aPI, aPF, aPl, aRi and aQE, must come first.
        this.aRS.aPU = this.aRS.aQr | this.aRS.aOp;
        this.aRS.aPL = this.aRS.aRj & ~this.aRS.aPU;
        this.aRS.aPI = this.aRS.aPU & ~this.aRS.aQI;
        this.aRS.aPF = this.aRS.aPU ^ this.aRS.aRj;
        this.aRS.aPF = this.aRS.aPF & this.aRS.aQI;
        this.aRS.aPl = this.aRS.aRj & this.aRS.aPU;
        this.aRS.aPl = this.aRS.aQI & ~this.aRS.aPl;
        this.aRS.aPl = this.aRS.aRj ^ this.aRS.aPl;
        this.aRS.aRi = this.aRS.aPU & ~this.aRS.aOp;
        this.aRS.aPR = this.aRS.aRj & ~this.aRS.aRi;
        this.aRS.aPR = this.aRS.aQr ^ this.aRS.aPR;
        this.aRS.aPR = this.aRS.aPR & this.aRS.aQI;
        this.aRS.aPZ = this.aRS.aRj & ~this.aRS.aRi;
        this.aRS.aPL = this.aRS.aRi ^ this.aRS.aPL;
        this.aRS.aPL = this.aRS.aQI & ~this.aRS.aPL;
        this.aRS.aRi = this.aRS.aRj & ~this.aRS.aPU;
        this.aRS.aQE = this.aRS.aRj & this.aRS.aQr;
        this.aRS.aQE = this.aRS.aPU ^ this.aRS.aQE;
        this.aRS.aPU = this.aRS.aOp & ~this.aRS.aQr;
        this.aRS.aPb = this.aRS.aRj & ~this.aRS.aQr;
        this.aRS.aPb = this.aRS.aOp ^ this.aRS.aPb;
        this.aRS.aPb = this.aRS.aQI & ~this.aRS.aPb;
        this.aRS.aQQ = this.aRS.aQr & this.aRS.aQI;
        // aRb = aQr & aOp and its complement forms drive aQh, aRh, aPC and aRi, with aQm applied
        // as the last mask on most of them.
        this.aRS.aRb = this.aRS.aQr & this.aRS.aOp;
        this.aRS.aQh = this.aRS.aRj & this.aRS.aRb;
        this.aRS.aQh = this.aRS.aQI & ~this.aRS.aQh;
        this.aRS.aRh = this.aRS.aOp & ~this.aRS.aRb;
        this.aRS.aPC = this.aRS.aQI & ~this.aRS.aRh;
        this.aRS.aPC = this.aRS.aQE ^ this.aRS.aPC;
        this.aRS.aPC = this.aRS.aQm & ~this.aRS.aPC;
        this.aRS.aRi = this.aRS.aRh ^ this.aRS.aRi;
        this.aRS.aRi = this.aRS.aQI | this.aRS.aRi;
        this.aRS.aRi = this.aRS.aRj ^ this.aRS.aRi;
        this.aRS.aPC = this.aRS.aRi ^ this.aRS.aPC;
        this.aRS.aRi = this.aRS.aRb ^ this.aRS.aRj;
        this.aRS.aRh = this.aRS.aRi & this.aRS.aQI;
        this.aRS.aRh = this.aRS.aOp ^ this.aRS.aRh;
        this.aRS.aRh = this.aRS.aQm & this.aRS.aRh;
        this.aRS.aPI = this.aRS.aRi ^ this.aRS.aPI;
        this.aRS.aPZ = this.aRS.aRb ^ this.aRS.aPZ;
        this.aRS.aRl = this.aRS.aPZ ^ this.aRS.aRl;
        this.aRS.aPZ = this.aRS.aRj & ~this.aRS.aQr;
        this.aRS.aPF = this.aRS.aPZ ^ this.aRS.aPF;
        this.aRS.aPF = this.aRS.aQm & ~this.aRS.aPF;
        this.aRS.aPF = this.aRS.aPl ^ this.aRS.aPF;
        this.aRS.aPl = this.aRS.aRj & this.aRS.aQr;
        this.aRS.aPl = this.aRS.aPl & this.aRS.aQI;
        this.aRS.aRh = this.aRS.aPl ^ this.aRS.aRh;
        this.aRS.aPl = this.aRS.aQm & ~this.aRS.aPl;
        this.aRS.aPZ = this.aRS.aQr & ~this.aRS.aOp;
        this.aRS.aPb = this.aRS.aPZ ^ this.aRS.aPb;
        this.aRS.aPb = this.aRS.aQm & this.aRS.aPb;
        this.aRS.aPb = this.aRS.aRl ^ this.aRS.aPb;
        this.aRS.aPZ = this.aRS.aRj & this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aRb ^ this.aRS.aPZ;
        this.aRS.aRl = this.aRS.aQI | this.aRS.aPZ;
        this.aRS.aRl = this.aRS.aQm & ~this.aRS.aRl;
        this.aRS.aRl = this.aRS.aPI ^ this.aRS.aRl;
        this.aRS.aQQ = this.aRS.aPZ ^ this.aRS.aQQ;
        this.aRS.aQQ = this.aRS.aQm & ~this.aRS.aQQ;
        // aPZ = aQr ^ aOp, the bits where exactly one is set, is XORed with aPD (aRj & aOp) and
        // feeds aQh, aPl and aPR. aPR ends XORed with aQm.
        this.aRS.aPZ = this.aRS.aQr ^ this.aRS.aOp;
        this.aRS.aPD = this.aRS.aPZ ^ this.aRS.aPD;
        this.aRS.aQh = this.aRS.aPD ^ this.aRS.aQh;
        this.aRS.aPl = this.aRS.aQh ^ this.aRS.aPl;
        this.aRS.aQh = this.aRS.aRj & this.aRS.aPZ;
        this.aRS.aQh = this.aRS.aRb ^ this.aRS.aQh;
        this.aRS.aPR = this.aRS.aQh ^ this.aRS.aPR;
        this.aRS.aPR = this.aRS.aPR ^ this.aRS.aQm;
        this.aRS.aPZ = this.aRS.aRj & ~this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aPU ^ this.aRS.aPZ;
        this.aRS.aPL = this.aRS.aPZ ^ this.aRS.aPL;
        this.aRS.aQQ = this.aRS.aPL ^ this.aRS.aQQ;
        // aOW selects bits of aQa, aRf and aPH, and the sums update aOj, aOB and aQp.
        this.aRS.aQa = this.aRS.aQa & this.aRS.aOW;
        this.aRS.aQa = this.aRS.aQo ^ this.aRS.aQa;
        this.aRS.aOj = this.aRS.aQa ^ this.aRS.aOj;
        // This block is keyed on aOj, crossed with aOL from the aQf block and aPd from the aOQ
        // block. It forms AND, OR, XOR and AND-NOT combinations of the three; for example, aRi =
        // aOj & aPd and aQE = aPd & ~aRi, which equals aPd & ~aOj.
        this.aRS.aQa = this.aRS.aOj & ~this.aRS.aOL;
        this.aRS.aQo = this.aRS.aOL | this.aRS.aOj;
        this.aRS.aPL = this.aRS.aOj ^ this.aRS.aPd;
        this.aRS.aPZ = this.aRS.aOL | this.aRS.aPL;
        this.aRS.aPU = this.aRS.aOL | this.aRS.aPL;
        this.aRS.aPU = this.aRS.aPL ^ this.aRS.aPU;
        this.aRS.aQh = this.aRS.aPL ^ this.aRS.aOL;
        this.aRS.aQa = this.aRS.aPL ^ this.aRS.aQa;
        this.aRS.aPL = this.aRS.aPd & ~this.aRS.aOj;
        this.aRS.aRb = this.aRS.aPL & ~this.aRS.aOL;
        this.aRS.aRb = this.aRS.aPL ^ this.aRS.aRb;
        this.aRS.aPD = this.aRS.aOj & ~this.aRS.aPd;
        this.aRS.aPI = this.aRS.aPD & ~this.aRS.aOL;
        this.aRS.aRi = this.aRS.aOj & this.aRS.aPd;
        this.aRS.aQE = this.aRS.aPd & ~this.aRS.aRi;
        this.aRS.aQT = this.aRS.aOL | this.aRS.aQE;
        this.aRS.aQT = this.aRS.aRi ^ this.aRS.aQT;
        this.aRS.aRe = this.aRS.aOL | this.aRS.aQE;
        this.aRS.aRe = this.aRS.aQE ^ this.aRS.aRe;
        this.aRS.aPk = this.aRS.aOL | this.aRS.aQE;
        this.aRS.aPk = this.aRS.aOj ^ this.aRS.aPk;
        this.aRS.aQb = this.aRS.aRi ^ this.aRS.aOL;
        this.aRS.aRp = this.aRS.aRi & ~this.aRS.aOL;
        this.aRS.aRk = this.aRS.aPd | this.aRS.aOj;
        this.aRS.aOG = this.aRS.aRk & ~this.aRS.aOL;
        this.aRS.aOG = this.aRS.aQE ^ this.aRS.aOG;
        this.aRS.aQE = this.aRS.aOL | this.aRS.aRk;
        this.aRS.aQE = this.aRS.aRk ^ this.aRS.aQE;
        this.aRS.aPy = this.aRS.aRk & ~this.aRS.aOL;
        this.aRS.aPy = this.aRS.aRi ^ this.aRS.aPy;
        this.aRS.aRr = this.aRS.aRk ^ this.aRS.aRr;
        this.aRS.aRg = this.aRS.aRk & ~this.aRS.aPd;
        this.aRS.aQx = this.aRS.aOL | this.aRS.aRg;
        this.aRS.aQx = this.aRS.aPd ^ this.aRS.aQx;
        this.aRS.aRg = this.aRS.aOL | this.aRS.aRg;
        this.aRS.aRg = this.aRS.aPD ^ this.aRS.aRg;
        this.aRS.aPZ = this.aRS.aRk ^ this.aRS.aPZ;
        this.aRS.aPD = this.aRS.aOj & ~this.aRS.aOL;
        this.aRS.aPD = this.aRS.aRk ^ this.aRS.aPD;
        this.aRS.aRk = this.aRS.aOj & ~this.aRS.aOL;
        this.aRS.aRk = this.aRS.aPL ^ this.aRS.aRk;
        // aOB is updated a second time, from aOW and the aOO-block terms aRf and aQW. Earlier
        // reads of aOB saw the value from its first update.
        this.aRS.aRf = this.aRS.aOW & this.aRS.aRf;
        this.aRS.aRf = this.aRS.aQW ^ this.aRS.aRf;
        this.aRS.aOB = this.aRS.aRf ^ this.aRS.aOB;
        this.aRS.aPH = this.aRS.aOW & ~this.aRS.aPH;
        this.aRS.aPH = this.aRS.aPO ^ this.aRS.aPH;
        this.aRS.aQp = this.aRS.aPH ^ this.aRS.aQp;
        // Forms of the new aQp with aQI are built here, plus aQN = aPP & aQp, which uses the aPP
        // written in the aOC block.
        this.aRS.aPH = this.aRS.aQp & ~this.aRS.aQI;
        this.aRS.aPO = this.aRS.aQp & ~this.aRS.aPH;
        this.aRS.aRf = this.aRS.aQp & this.aRS.aQI;
        this.aRS.aQW = this.aRS.aQI & ~this.aRS.aQp;
        this.aRS.aPL = this.aRS.aQW | this.aRS.aQp;
        this.aRS.aPw = this.aRS.aQI | this.aRS.aQp;
        this.aRS.aQN = this.aRS.aPP & this.aRS.aQp;
        // aPW is finally rewritten from aOh, aQH, aOT, aPY, aPj and aPu, then XORed into aOe.
        // Every earlier read of aPW in this method saw the entry value.
        this.aRS.aPW = this.aRS.aOh & ~this.aRS.aPW;
        this.aRS.aPW = this.aRS.aQH ^ this.aRS.aPW;
        this.aRS.aPW = this.aRS.aOT & ~this.aRS.aPW;
        this.aRS.aPW = this.aRS.aPY ^ this.aRS.aPW;
        this.aRS.aPW = this.aRS.aPj & this.aRS.aPW;
        this.aRS.aPW = this.aRS.aPu ^ this.aRS.aPW;
        this.aRS.aOe = this.aRS.aPW ^ this.aRS.aOe;
        // This block is keyed on aOe. aPx, aPs, aQC and aOV from the aOQ block are ORed or masked
        // with aOe and combined with aPo into aQv. aOe is then crossed with aOK, aOu, aOm and aOC.
        this.aRS.aPx = this.aRS.aOe | this.aRS.aPx;
        this.aRS.aPx = this.aRS.aPt ^ this.aRS.aPx;
        this.aRS.aPs = this.aRS.aOe | this.aRS.aPs;
        this.aRS.aPs = this.aRS.aQV ^ this.aRS.aPs;
        this.aRS.aQC = this.aRS.aQC & ~this.aRS.aOe;
        this.aRS.aQC = this.aRS.aRa ^ this.aRS.aQC;
        this.aRS.aQC = this.aRS.aQC & this.aRS.aPo;
        this.aRS.aOV = this.aRS.aOe | this.aRS.aOV;
        this.aRS.aOV = this.aRS.aRn ^ this.aRS.aOV;
        this.aRS.aQC = this.aRS.aOV ^ this.aRS.aQC;
        this.aRS.aQv = this.aRS.aQC ^ this.aRS.aQv;
        // aQC = aOe & ~aOK is the base: aOV = aOe ^ (aOu & (aOK | aQC)), and aRn, aRa and aQV come
        // from it. Only then is aQC reassigned to aOu & ~(aOe | aOK).
        this.aRS.aQC = this.aRS.aOe & ~this.aRS.aOK;
        this.aRS.aOV = this.aRS.aOK | this.aRS.aQC;
        this.aRS.aOV = this.aRS.aOu & this.aRS.aOV;
        this.aRS.aOV = this.aRS.aOe ^ this.aRS.aOV;
        this.aRS.aQc = this.aRS.aOV ^ this.aRS.aQc;
        this.aRS.aQc = this.aRS.aOC & this.aRS.aQc;
        this.aRS.aRn = this.aRS.aOu & this.aRS.aQC;
        this.aRS.aRa = this.aRS.aOm & ~this.aRS.aQC;
        this.aRS.aQV = this.aRS.aOu & this.aRS.aQC;
        this.aRS.aQV = this.aRS.aQC ^ this.aRS.aQV;
        this.aRS.aQs = this.aRS.aQs & ~this.aRS.aOe;
        this.aRS.aQs = this.aRS.aRm ^ this.aRS.aQs;
        this.aRS.aQs = this.aRS.aPo & ~this.aRS.aQs;
        this.aRS.aRm = this.aRS.aOe | this.aRS.aOK;
        this.aRS.aQC = this.aRS.aOu & ~this.aRS.aRm;
        this.aRS.aRo = this.aRS.aQC ^ this.aRS.aRo;
        this.aRS.aPS = this.aRS.aRo ^ this.aRS.aPS;
        this.aRS.aPS = this.aRS.aPo & ~this.aRS.aPS;
        this.aRS.aQS = this.aRS.aRm ^ this.aRS.aQS;
        this.aRS.aQS = this.aRS.aOm & ~this.aRS.aQS;
        this.aRS.aRm = this.aRS.aRm ^ this.aRS.aOu;
        this.aRS.aRm = this.aRS.aOm & ~this.aRS.aRm;
        // aRo is reused as aOK & ~aOe, so aPt = aOK & ~aRo reduces to aOK & aOe.
        this.aRS.aRo = this.aRS.aOK & ~this.aRS.aOe;
        this.aRS.aPt = this.aRS.aOK & ~this.aRS.aRo;
        this.aRS.aPM = this.aRS.aPt ^ this.aRS.aPM;
        this.aRS.aPW = this.aRS.aOu & this.aRS.aRo;
        this.aRS.aRo = this.aRS.aRo ^ this.aRS.aOu;
        this.aRS.aPu = this.aRS.aRo & ~this.aRS.aOm;
        this.aRS.aPu = this.aRS.aOC & ~this.aRS.aPu;
        this.aRS.aRa = this.aRS.aRo ^ this.aRS.aRa;
        this.aRS.aRo = this.aRS.aRo & ~this.aRS.aOm;
        this.aRS.aRo = this.aRS.aQC ^ this.aRS.aRo;
        this.aRS.aRo = this.aRS.aOC & this.aRS.aRo;
        this.aRS.aPj = this.aRS.aOu & this.aRS.aOe;
        this.aRS.aPj = this.aRS.aOe ^ this.aRS.aPj;
        // aQH = aOV ^ (aOm & (aOe ^ aOK ^ aOu)). Fields written in these last steps keep their
        // values in the ab object after d returns, where the next call, or other code holding the
        // object, reads them.
        this.aRS.aPY = this.aRS.aOe ^ this.aRS.aOK;
        this.aRS.aQH = this.aRS.aPY ^ this.aRS.aOu;
        this.aRS.aQH = this.aRS.aQH & this.aRS.aOm;
        this.aRS.aQH = this.aRS.aOV ^ this.aRS.aQH;
    }
}

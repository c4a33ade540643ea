/*
 * Runs one fixed, branch-free sequence of bitwise AND, OR, XOR and AND-NOT assignments over the
 * fields of an owner object of type ab, which an ak instance receives at construction. The
 * instance keeps only that reference, so each call of d starts from whatever the owner's fields
 * hold and leaves new values there. Within d, some fields are folded in with a closing XOR of the
 * form x = t ^ x and then drive the statements that follow. Many other fields are written as
 * scratch, read, and overwritten, so statement order alone carries data from one stage to the
 * next. Each operator works on each bit position separately, so every bit of a result depends only
 * on the same bit of its operands.
 */
package com.google.android.gms.internal;

final class ak implements ac {
    /**
     * The owner whose fields d reads and writes. It is set once by the constructor and
     * dereferenced by every statement in d, so a null owner makes the first statement of d throw a
     * NullPointerException before any field has changed.
     */
    private ab aRS;

    /**
     * Stores the owner reference without checking or copying it; the instance holds no other
     * state.
     */
    private ak(ab owner) {
        this.aRS = owner;
    }

    /* synthetic */ ak(ab owner, byte unused) {
        this(owner);
    }

    // Mixes the shared bit-sliced state in place; the array arguments are not read.
    @Override
    public final void d(byte[] input, byte[] output) {
        // This first group folds aQZ into aPk and aPk into aQo, combines aQN with aON and aPx, and
        // XORs the result into aPC and then into aOY. The terms below are built from aOY, so these
        // lines must stay ahead of every statement that reads it. Nothing here takes a lock, and
        // each result depends on the owner's fields as earlier code left them, so calls on one
        // owner must be ordered.
        this.aRS.aPk = this.aRS.aQZ ^ this.aRS.aPk;
        this.aRS.aQo = this.aRS.aPk ^ this.aRS.aQo;
        this.aRS.aQo = this.aRS.aOp | this.aRS.aQo;
        this.aRS.aQN = this.aRS.aON | this.aRS.aQN;
        this.aRS.aQN = this.aRS.aPx ^ this.aRS.aQN;
        this.aRS.aPC = this.aRS.aQN ^ this.aRS.aPC;
        this.aRS.aOY = this.aRS.aPC ^ this.aRS.aOY;
        // aPC held the value that was just folded into aOY; from here on it holds aOe & aOY
        // instead. The same reuse recurs throughout: aPC, aQN, aPx and aPk are reassigned as
        // scratch, so each right-hand side sees the nearest earlier write to that field, not its
        // entry value.
        this.aRS.aPC = this.aRS.aOe & this.aRS.aOY;
        this.aRS.aQN = this.aRS.aPC ^ this.aRS.aPg;
        this.aRS.aPx = this.aRS.aOY ^ this.aRS.aOe;
        this.aRS.aPk = this.aRS.aPx ^ this.aRS.aPg;
        // a & ~b keeps the bits of a that are clear in b. With aPx = 1100 and aOI = 1010 in
        // binary, aQZ gets 0100 before the next line XORs aPk into it.
        this.aRS.aQZ = this.aRS.aPx & ~this.aRS.aOI;
        this.aRS.aQZ = this.aRS.aPk ^ this.aRS.aQZ;
        this.aRS.aPr = this.aRS.aPg & this.aRS.aPx;
        this.aRS.aPr = this.aRS.aOI & ~this.aRS.aPr;
        this.aRS.aPl = this.aRS.aOY | this.aRS.aOe;
        this.aRS.aPs = this.aRS.aPl ^ this.aRS.aPs;
        this.aRS.aQB = this.aRS.aPs ^ this.aRS.aQB;
        this.aRS.aPZ = this.aRS.aOY ^ this.aRS.aPZ;
        this.aRS.aPs = this.aRS.aOI & ~this.aRS.aPZ;
        this.aRS.aPl = this.aRS.aOe & ~this.aRS.aOY;
        this.aRS.aRd = this.aRS.aPl ^ this.aRS.aRd;
        this.aRS.aQD = this.aRS.aRd & this.aRS.aOI;
        this.aRS.aQD = this.aRS.aPk ^ this.aRS.aQD;
        this.aRS.aPS = this.aRS.aOe & ~this.aRS.aPl;
        this.aRS.aQA = this.aRS.aPg & ~this.aRS.aPS;
        this.aRS.aQA = this.aRS.aPC ^ this.aRS.aQA;
        this.aRS.aQg = this.aRS.aPS ^ this.aRS.aQg;
        this.aRS.aQa = this.aRS.aQg ^ this.aRS.aQa;
        // These two lines give aPg | aPl, because aPg & ~aPl shares no set bit with aPl, so XOR
        // and OR agree. With aPg = 1100 and aPl = 1010: 0100 ^ 1010 = 1110. The result is then
        // masked by aOI and XORed with aPk.
        this.aRS.aQg = this.aRS.aPg & ~this.aRS.aPl;
        this.aRS.aQg = this.aRS.aPl ^ this.aRS.aQg;
        this.aRS.aQg = this.aRS.aQg & this.aRS.aOI;
        this.aRS.aQg = this.aRS.aPk ^ this.aRS.aQg;
        this.aRS.aPC = this.aRS.aPg & this.aRS.aPl;
        this.aRS.aPs = this.aRS.aPC ^ this.aRS.aPs;
        this.aRS.aPC = this.aRS.aPg & ~this.aRS.aPl;
        this.aRS.aPC = this.aRS.aOY ^ this.aRS.aPC;
        this.aRS.aPC = this.aRS.aOI & ~this.aRS.aPC;
        this.aRS.aPC = this.aRS.aQA ^ this.aRS.aPC;
        // aQA is the bits of aOY that are not in aOe. It serves as a shared term for the
        // statements below, which AND it with aPg, OR it with aOe or XOR it into aRl, until it is
        // finally narrowed to aPg & aQA at the end of the group.
        this.aRS.aQA = this.aRS.aOY & ~this.aRS.aOe;
        this.aRS.aPG = this.aRS.aQA | this.aRS.aOe;
        this.aRS.aPG = this.aRS.aPg & this.aRS.aPG;
        this.aRS.aPG = this.aRS.aPx ^ this.aRS.aPG;
        this.aRS.aPG = this.aRS.aOI & this.aRS.aPG;
        this.aRS.aPG = this.aRS.aQN ^ this.aRS.aPG;
        this.aRS.aQN = this.aRS.aPg & this.aRS.aQA;
        this.aRS.aQN = this.aRS.aOY ^ this.aRS.aQN;
        this.aRS.aPr = this.aRS.aQN ^ this.aRS.aPr;
        this.aRS.aPx = this.aRS.aOI & ~this.aRS.aQN;
        this.aRS.aPx = this.aRS.aPk ^ this.aRS.aPx;
        this.aRS.aPk = this.aRS.aPg & this.aRS.aQA;
        this.aRS.aPk = this.aRS.aPk & this.aRS.aOI;
        this.aRS.aRl = this.aRS.aQA ^ this.aRS.aRl;
        this.aRS.aPM = this.aRS.aRl & ~this.aRS.aOI;
        this.aRS.aPM = this.aRS.aPZ ^ this.aRS.aPM;
        this.aRS.aRl = this.aRS.aOI | this.aRS.aRl;
        this.aRS.aRl = this.aRS.aRd ^ this.aRS.aRl;
        this.aRS.aPZ = this.aRS.aPg & this.aRS.aQA;
        this.aRS.aPZ = this.aRS.aPl ^ this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aOI | this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aQN ^ this.aRS.aPZ;
        // aPg & ~aQA XORed with aQA equals aPg | aQA, by the same disjoint-bits rule used for aQg
        // above.
        this.aRS.aQN = this.aRS.aPg & ~this.aRS.aQA;
        this.aRS.aQN = this.aRS.aQA ^ this.aRS.aQN;
        this.aRS.aQN = this.aRS.aOI & this.aRS.aQN;
        this.aRS.aQN = this.aRS.aOY ^ this.aRS.aQN;
        this.aRS.aQA = this.aRS.aPg & this.aRS.aQA;
        this.aRS.aQA = this.aRS.aOe ^ this.aRS.aQA;
        this.aRS.aQA = this.aRS.aOI | this.aRS.aQA;
        this.aRS.aQA = this.aRS.aRd ^ this.aRS.aQA;
        // The earlier value of aRd has already been used by the aQD, aRl and aQA terms, so aRd is
        // free here. It carries aPS ^ (aPg & aOY) into aPk, and is then reused again for aOx &
        // aON.
        this.aRS.aRd = this.aRS.aPg & this.aRS.aOY;
        this.aRS.aRd = this.aRS.aPS ^ this.aRS.aRd;
        this.aRS.aPk = this.aRS.aRd ^ this.aRS.aPk;
        // A new stage starts from aOx & aON, kept in aRd. It is used here through aRm and again
        // further down, masked by ~aOF, to build aPt. aOx is read with its entry value here,
        // because it is only reassigned much later; readers of aOx after that point see the
        // updated value.
        this.aRS.aRd = this.aRS.aOx & this.aRS.aON;
        this.aRS.aRm = this.aRS.aRd ^ this.aRS.aRm;
        this.aRS.aRm = this.aRS.aPj & this.aRS.aRm;
        this.aRS.aRm = this.aRS.aPT ^ this.aRS.aRm;
        this.aRS.aQH = this.aRS.aRm ^ this.aRS.aQH;
        // aRd & ~aOF drops aOF's bits. aOF is read with its entry value here, and it is only
        // rewritten further down, after aRc has been finished.
        this.aRS.aRm = this.aRS.aRd & ~this.aRS.aOF;
        this.aRS.aRm = this.aRS.aQh ^ this.aRS.aRm;
        this.aRS.aRm = this.aRS.aPj & ~this.aRS.aRm;
        this.aRS.aRm = this.aRS.aQm ^ this.aRS.aRm;
        this.aRS.aRm = this.aRS.aOh | this.aRS.aRm;
        this.aRS.aRm = this.aRS.aQY ^ this.aRS.aRm;
        // The aRm chain is folded into aRi and then into aOQ. aOQ is the pivot of the next block:
        // most statements down to the aQk update read it, usually as x & ~aOQ or x | aOQ, to clear
        // or set the bits aOQ holds.
        this.aRS.aRi = this.aRS.aRm ^ this.aRS.aRi;
        this.aRS.aOQ = this.aRS.aRi ^ this.aRS.aOQ;
        // aQa, aPs, aQB, aQD, aPM and aQA follow the same shape. Each is first ANDed with aOQ or
        // its complement, then XORed with a term built earlier, and often masked by aPo. Where aOQ
        // is 0, for example, aQa = aOQ & ~aQa is 0, so the following XOR just yields aPZ.
        this.aRS.aQa = this.aRS.aOQ & ~this.aRS.aQa;
        this.aRS.aQa = this.aRS.aPZ ^ this.aRS.aQa;
        this.aRS.aQa = this.aRS.aQa & this.aRS.aPo;
        this.aRS.aPs = this.aRS.aOQ & ~this.aRS.aPs;
        this.aRS.aPs = this.aRS.aPr ^ this.aRS.aPs;
        this.aRS.aPr = this.aRS.aOf | this.aRS.aOQ;
        this.aRS.aPr = this.aRS.aQs ^ this.aRS.aPr;
        this.aRS.aPr = this.aRS.aOs | this.aRS.aPr;
        this.aRS.aPZ = this.aRS.aOQ & this.aRS.aPm;
        this.aRS.aPZ = this.aRS.aOf ^ this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aOs | this.aRS.aPZ;
        this.aRS.aOf = this.aRS.aQT & ~this.aRS.aOQ;
        this.aRS.aOf = this.aRS.aPD ^ this.aRS.aOf;
        this.aRS.aPZ = this.aRS.aOf ^ this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aPZ & ~this.aRS.aOk;
        // aQc here, and aPU, aQq, aPt, aQt, aQG, aPE, aPi and aQk below, are read before this
        // method has written them. Forcing aOQ's bits on with | or off with & ~ therefore mixes
        // aOQ into values that come from earlier code.
        this.aRS.aQc = this.aRS.aQc | this.aRS.aOQ;
        this.aRS.aQc = this.aRS.aPa ^ this.aRS.aQc;
        this.aRS.aQc = this.aRS.aOs | this.aRS.aQc;
        this.aRS.aPC = this.aRS.aOQ & this.aRS.aPC;
        this.aRS.aPC = this.aRS.aRl ^ this.aRS.aPC;
        this.aRS.aPU = this.aRS.aPU & ~this.aRS.aOQ;
        this.aRS.aPU = this.aRS.aPD ^ this.aRS.aPU;
        this.aRS.aPA = this.aRS.aPU ^ this.aRS.aPA;
        this.aRS.aQq = this.aRS.aQq & ~this.aRS.aOQ;
        this.aRS.aQq = this.aRS.aOI ^ this.aRS.aQq;
        this.aRS.aQq = this.aRS.aQq & ~this.aRS.aOs;
        this.aRS.aPt = this.aRS.aPt & ~this.aRS.aOQ;
        this.aRS.aPt = this.aRS.aOs | this.aRS.aPt;
        this.aRS.aQB = this.aRS.aOQ & ~this.aRS.aQB;
        this.aRS.aQB = this.aRS.aPk ^ this.aRS.aQB;
        this.aRS.aQB = this.aRS.aPo & ~this.aRS.aQB;
        this.aRS.aQB = this.aRS.aPs ^ this.aRS.aQB;
        this.aRS.aPn = this.aRS.aQB ^ this.aRS.aPn;
        // aPH is flipped at every bit position where aOQ is 1, and the flipped value is XORed into
        // aQS before aQS joins the aPr chain.
        this.aRS.aPH = this.aRS.aPH ^ this.aRS.aOQ;
        this.aRS.aQS = this.aRS.aPH ^ this.aRS.aQS;
        this.aRS.aQN = this.aRS.aOQ & ~this.aRS.aQN;
        this.aRS.aQN = this.aRS.aPx ^ this.aRS.aQN;
        this.aRS.aQa = this.aRS.aQN ^ this.aRS.aQa;
        // aOn here, and aPW, aOH, aPh and aPd below, take their stage result as x = t ^ x: the
        // entry value is flipped wherever t is 1. With aOn = 0110 and aQa = 0011, aOn becomes
        // 0101. Each updated field is read right away by the following steps; aPW, for instance,
        // feeds aPr through aQI | aPW.
        this.aRS.aOn = this.aRS.aQa ^ this.aRS.aOn;
        this.aRS.aQt = this.aRS.aQt & ~this.aRS.aOQ;
        this.aRS.aQt = this.aRS.aQs ^ this.aRS.aQt;
        this.aRS.aPr = this.aRS.aQt ^ this.aRS.aPr;
        this.aRS.aPr = this.aRS.aPr & ~this.aRS.aOk;
        this.aRS.aPr = this.aRS.aQS ^ this.aRS.aPr;
        this.aRS.aPW = this.aRS.aPr ^ this.aRS.aPW;
        this.aRS.aPr = this.aRS.aQI | this.aRS.aPW;
        this.aRS.aQD = this.aRS.aOQ & this.aRS.aQD;
        this.aRS.aQD = this.aRS.aQg ^ this.aRS.aQD;
        this.aRS.aQD = this.aRS.aPo & ~this.aRS.aQD;
        this.aRS.aPu = this.aRS.aOQ & this.aRS.aPu;
        this.aRS.aPu = this.aRS.aOs | this.aRS.aPu;
        this.aRS.aPM = this.aRS.aOQ & ~this.aRS.aPM;
        this.aRS.aPM = this.aRS.aPG ^ this.aRS.aPM;
        this.aRS.aPM = this.aRS.aPo & this.aRS.aPM;
        this.aRS.aPM = this.aRS.aPC ^ this.aRS.aPM;
        this.aRS.aQv = this.aRS.aPM ^ this.aRS.aQv;
        this.aRS.aQA = this.aRS.aOQ & ~this.aRS.aQA;
        this.aRS.aQA = this.aRS.aQZ ^ this.aRS.aQA;
        this.aRS.aQD = this.aRS.aQA ^ this.aRS.aQD;
        this.aRS.aQD = this.aRS.aQD ^ this.aRS.aOp;
        this.aRS.aQG = this.aRS.aQG & ~this.aRS.aOQ;
        this.aRS.aQG = this.aRS.aOI ^ this.aRS.aQG;
        this.aRS.aQq = this.aRS.aQG ^ this.aRS.aQq;
        this.aRS.aQq = this.aRS.aOk | this.aRS.aQq;
        this.aRS.aQq = this.aRS.aPA ^ this.aRS.aQq;
        this.aRS.aOH = this.aRS.aQq ^ this.aRS.aOH;
        // These lines work from the freshly updated aOH and aPn. aQq keeps aPn | aOH. aPA reduces
        // to aPn & ~aOH, because XORing an OR with one operand clears that operand's bits: with
        // aPn = 1100 and aOH = 1010, 1110 ^ 1010 = 0100. aQG, aQA and aQZ all receive the same aOH
        // & ~aPn, and each is then changed along its own path.
        this.aRS.aQq = this.aRS.aPn | this.aRS.aOH;
        this.aRS.aPA = this.aRS.aPn | this.aRS.aOH;
        this.aRS.aPA = this.aRS.aOH ^ this.aRS.aPA;
        this.aRS.aQG = this.aRS.aOH & ~this.aRS.aPn;
        this.aRS.aQA = this.aRS.aOH & ~this.aRS.aPn;
        this.aRS.aQZ = this.aRS.aOH & ~this.aRS.aPn;
        this.aRS.aPE = this.aRS.aPE | this.aRS.aOQ;
        this.aRS.aPE = this.aRS.aQT ^ this.aRS.aPE;
        this.aRS.aQc = this.aRS.aPE ^ this.aRS.aQc;
        this.aRS.aPi = this.aRS.aPi | this.aRS.aOQ;
        this.aRS.aPu = this.aRS.aPi ^ this.aRS.aPu;
        this.aRS.aPu = this.aRS.aOk | this.aRS.aPu;
        this.aRS.aPu = this.aRS.aQc ^ this.aRS.aPu;
        this.aRS.aPh = this.aRS.aPu ^ this.aRS.aPh;
        // aPu is rebuilt from the just-updated aPh with aOR's bits cleared. It waits until aOJ is
        // known, when aPQ is XORed into it.
        this.aRS.aPu = this.aRS.aPh & ~this.aRS.aOR;
        this.aRS.aQk = this.aRS.aQk | this.aRS.aOQ;
        this.aRS.aQk = this.aRS.aPa ^ this.aRS.aQk;
        this.aRS.aPt = this.aRS.aQk ^ this.aRS.aPt;
        this.aRS.aPZ = this.aRS.aPt ^ this.aRS.aPZ;
        this.aRS.aPd = this.aRS.aPZ ^ this.aRS.aPd;
        // aPZ takes aQv & ~aPd, using aPd as just updated and aQv as updated earlier in this block
        // from aPM. Both XOR accumulations must therefore have run first.
        this.aRS.aPZ = this.aRS.aQv & ~this.aRS.aPd;
        // aRd still holds aOx & aON from the start of this stage. It is masked by ~aOF twice, once
        // through aPj into aPt and once through aPX. The two results are combined, masked by aOh
        // and aRk, and folded into aQo and then aOC.
        this.aRS.aPt = this.aRS.aRd & ~this.aRS.aOF;
        this.aRS.aPt = this.aRS.aPj & this.aRS.aPt;
        this.aRS.aRd = this.aRS.aRd & ~this.aRS.aOF;
        this.aRS.aRd = this.aRS.aPX ^ this.aRS.aRd;
        this.aRS.aPt = this.aRS.aRd ^ this.aRS.aPt;
        this.aRS.aPt = this.aRS.aOh | this.aRS.aPt;
        this.aRS.aPt = this.aRS.aRk ^ this.aRS.aPt;
        this.aRS.aQo = this.aRS.aPt ^ this.aRS.aQo;
        this.aRS.aOC = this.aRS.aQo ^ this.aRS.aOC;
        // With aOC updated, this block builds terms from aOC, aOg, aQX, aQJ and aOK, with aPt =
        // aOg | aOC and aQc = aOC ^ aOg as bases. aPi, aPa, aQg and aPG are reassigned many times,
        // so a statement inserted here must not read one of them expecting a value from an earlier
        // stage.
        this.aRS.aQo = this.aRS.aQJ | this.aRS.aOC;
        this.aRS.aPt = this.aRS.aOg | this.aRS.aOC;
        this.aRS.aRk = this.aRS.aPt & ~this.aRS.aQX;
        this.aRS.aRd = this.aRS.aQJ | this.aRS.aPt;
        this.aRS.aPX = this.aRS.aPt & ~this.aRS.aQX;
        this.aRS.aQk = this.aRS.aPt & ~this.aRS.aOg;
        this.aRS.aPa = this.aRS.aQX | this.aRS.aPt;
        this.aRS.aQc = this.aRS.aOC ^ this.aRS.aOg;
        // aPi here is aOC ^ (aQX | aQc). A few lines later it is rebuilt as aQc ^ (aQX | aQc),
        // which is aQX & ~aQc, so the two uses see different values even though they share the OR.
        this.aRS.aPi = this.aRS.aQX | this.aRS.aQc;
        this.aRS.aPi = this.aRS.aOC ^ this.aRS.aPi;
        this.aRS.aPE = this.aRS.aQc & ~this.aRS.aQJ;
        this.aRS.aQn = this.aRS.aQc ^ this.aRS.aQn;
        this.aRS.aQn = this.aRS.aQn & ~this.aRS.aQJ;
        this.aRS.aQn = this.aRS.aPi ^ this.aRS.aQn;
        this.aRS.aPi = this.aRS.aQX | this.aRS.aQc;
        this.aRS.aPi = this.aRS.aQc ^ this.aRS.aPi;
        this.aRS.aRd = this.aRS.aPi ^ this.aRS.aRd;
        this.aRS.aRd = this.aRS.aOK | this.aRS.aRd;
        this.aRS.aRd = this.aRS.aQn ^ this.aRS.aRd;
        // aOS is applied as a final mask: with & ~ here, with | for aQb, aPE and aQo below. This
        // aRd is folded into aOP only after aQc is added to it, in the aPP step.
        this.aRS.aRd = this.aRS.aRd & ~this.aRS.aOS;
        this.aRS.aQn = this.aRS.aQc ^ this.aRS.aQX;
        this.aRS.aPi = this.aRS.aOu & this.aRS.aOC;
        this.aRS.aQT = this.aRS.aOC ^ this.aRS.aOK;
        this.aRS.aPM = this.aRS.aQT ^ this.aRS.aOu;
        this.aRS.aPC = this.aRS.aOK | this.aRS.aOC;
        this.aRS.aPG = this.aRS.aOu & ~this.aRS.aPC;
        this.aRS.aRc = this.aRS.aPG ^ this.aRS.aRc;
        this.aRS.aRc = this.aRS.aOm & ~this.aRS.aRc;
        this.aRS.aPC = this.aRS.aOu & ~this.aRS.aPC;
        this.aRS.aPG = this.aRS.aOC & ~this.aRS.aOg;
        this.aRS.aQg = this.aRS.aPG & ~this.aRS.aQX;
        this.aRS.aQg = this.aRS.aQk ^ this.aRS.aQg;
        this.aRS.aQg = this.aRS.aQJ | this.aRS.aQg;
        this.aRS.aPX = this.aRS.aPG ^ this.aRS.aPX;
        this.aRS.aPX = this.aRS.aPX & ~this.aRS.aQJ;
        this.aRS.aQS = this.aRS.aPG & ~this.aRS.aQX;
        this.aRS.aQS = this.aRS.aOC ^ this.aRS.aQS;
        this.aRS.aQg = this.aRS.aQS ^ this.aRS.aQg;
        this.aRS.aPG = this.aRS.aPG & ~this.aRS.aQX;
        this.aRS.aPG = this.aRS.aQc ^ this.aRS.aPG;
        this.aRS.aQb = this.aRS.aPG ^ this.aRS.aQb;
        this.aRS.aQb = this.aRS.aQb & ~this.aRS.aOK;
        this.aRS.aQb = this.aRS.aQg ^ this.aRS.aQb;
        this.aRS.aQb = this.aRS.aQb | this.aRS.aOS;
        // aQg = aOC & aOg starts a chain that reuses aPG, aQc, aQk and aPa. aPG becomes aOg &
        // ~aQg, which is aOg & ~aOC: with aOg = 1100 and aOC = 1010, aQg = 1000 and aPG = 0100.
        this.aRS.aQg = this.aRS.aOC & this.aRS.aOg;
        this.aRS.aPG = this.aRS.aOg & ~this.aRS.aQg;
        this.aRS.aQc = this.aRS.aQX | this.aRS.aPG;
        this.aRS.aQc = this.aRS.aQk ^ this.aRS.aQc;
        this.aRS.aQc = this.aRS.aQc & ~this.aRS.aQJ;
        this.aRS.aQk = this.aRS.aQX | this.aRS.aPG;
        this.aRS.aQo = this.aRS.aQk ^ this.aRS.aQo;
        this.aRS.aQo = this.aRS.aQo & ~this.aRS.aOK;
        this.aRS.aQk = this.aRS.aQJ | this.aRS.aQk;
        this.aRS.aQk = this.aRS.aQn ^ this.aRS.aQk;
        this.aRS.aPa = this.aRS.aPG ^ this.aRS.aPa;
        this.aRS.aPE = this.aRS.aPa ^ this.aRS.aPE;
        this.aRS.aPE = this.aRS.aPE & ~this.aRS.aOK;
        this.aRS.aPa = this.aRS.aPa & ~this.aRS.aQJ;
        this.aRS.aPa = this.aRS.aOC ^ this.aRS.aPa;
        this.aRS.aPE = this.aRS.aPa ^ this.aRS.aPE;
        this.aRS.aPE = this.aRS.aOS | this.aRS.aPE;
        // aQg & ~aQX XORed with aQg leaves aQg & aQX. With aQg = 1100 and aQX = 1010: 0100 ^ 1100
        // = 1000.
        this.aRS.aPa = this.aRS.aQg & ~this.aRS.aQX;
        this.aRS.aPa = this.aRS.aQg ^ this.aRS.aPa;
        this.aRS.aPa = this.aRS.aPa & ~this.aRS.aQJ;
        this.aRS.aRk = this.aRS.aQg ^ this.aRS.aRk;
        this.aRS.aRk = this.aRS.aRk ^ this.aRS.aQJ;
        this.aRS.aPG = this.aRS.aQX | this.aRS.aQg;
        this.aRS.aPG = this.aRS.aPt ^ this.aRS.aPG;
        this.aRS.aPX = this.aRS.aPG ^ this.aRS.aPX;
        this.aRS.aQg = this.aRS.aQg & ~this.aRS.aQX;
        this.aRS.aQg = this.aRS.aOC ^ this.aRS.aQg;
        this.aRS.aPa = this.aRS.aQg ^ this.aRS.aPa;
        this.aRS.aPa = this.aRS.aPa & ~this.aRS.aOK;
        this.aRS.aPa = this.aRS.aRk ^ this.aRS.aPa;
        this.aRS.aPE = this.aRS.aPa ^ this.aRS.aPE;
        // aOx is updated here. Statements above saw its entry value, and the terms below built
        // from aOx & aPB and aOx & aPj see this new one.
        this.aRS.aOx = this.aRS.aPE ^ this.aRS.aOx;
        this.aRS.aPE = this.aRS.aOg & ~this.aRS.aOC;
        this.aRS.aQe = this.aRS.aPE ^ this.aRS.aQe;
        this.aRS.aQz = this.aRS.aQe ^ this.aRS.aQz;
        this.aRS.aQz = this.aRS.aOK | this.aRS.aQz;
        this.aRS.aQz = this.aRS.aPX ^ this.aRS.aQz;
        this.aRS.aQb = this.aRS.aQz ^ this.aRS.aQb;
        this.aRS.aPP = this.aRS.aQb ^ this.aRS.aPP;
        // Once aPP is updated, aQb, aPX, aQg, aPG and aPt all start as aPP | aPW, and aQz and aRk
        // both start as aPW & ~aPP; each copy is then changed along its own path. aPt XORed with
        // aPW leaves aPP & ~aPW.
        this.aRS.aQb = this.aRS.aPP | this.aRS.aPW;
        this.aRS.aQz = this.aRS.aPW & ~this.aRS.aPP;
        this.aRS.aPX = this.aRS.aPP | this.aRS.aPW;
        this.aRS.aPa = this.aRS.aQI & this.aRS.aPX;
        this.aRS.aPa = this.aRS.aQz ^ this.aRS.aPa;
        this.aRS.aPa = this.aRS.aOn | this.aRS.aPa;
        this.aRS.aPX = this.aRS.aPX & ~this.aRS.aOn;
        this.aRS.aRk = this.aRS.aPW & ~this.aRS.aPP;
        this.aRS.aQg = this.aRS.aPP | this.aRS.aPW;
        this.aRS.aPG = this.aRS.aPP | this.aRS.aPW;
        this.aRS.aPt = this.aRS.aPP | this.aRS.aPW;
        this.aRS.aPt = this.aRS.aPW ^ this.aRS.aPt;
        this.aRS.aQc = this.aRS.aQe ^ this.aRS.aQc;
        this.aRS.aQc = this.aRS.aQc ^ this.aRS.aOK;
        this.aRS.aRd = this.aRS.aQc ^ this.aRS.aRd;
        // aOP takes its stage result here. The lines below derive, from aOP, aOH and aPn, a family
        // of terms that stay pending until aOl is known. They are then masked by aOl, and many
        // also by aPf and aOX.
        this.aRS.aOP = this.aRS.aRd ^ this.aRS.aOP;
        this.aRS.aRd = this.aRS.aOP ^ this.aRS.aOH;
        this.aRS.aQA = this.aRS.aRd ^ this.aRS.aQA;
        this.aRS.aQc = this.aRS.aRd & ~this.aRS.aPn;
        this.aRS.aQc = this.aRS.aOP ^ this.aRS.aQc;
        this.aRS.aQe = this.aRS.aRd ^ this.aRS.aPn;
        this.aRS.aQn = this.aRS.aOP & this.aRS.aOH;
        this.aRS.aQq = this.aRS.aQn ^ this.aRS.aQq;
        // aQn is the bits of aOH not in aOP, and removing them from aOH leaves aOH & aOP. With aOH
        // = 1100 and aOP = 1010: aQn = 0100, aQS = 1000.
        this.aRS.aQn = this.aRS.aOH & ~this.aRS.aOP;
        this.aRS.aQS = this.aRS.aOH & ~this.aRS.aQn;
        this.aRS.aQt = this.aRS.aQn & ~this.aRS.aPn;
        this.aRS.aQt = this.aRS.aOH ^ this.aRS.aQt;
        this.aRS.aQs = this.aRS.aQn ^ this.aRS.aPn;
        this.aRS.aQa = this.aRS.aQn & ~this.aRS.aPn;
        this.aRS.aQa = this.aRS.aOP ^ this.aRS.aQa;
        this.aRS.aQN = this.aRS.aOP & ~this.aRS.aOH;
        this.aRS.aQG = this.aRS.aQN ^ this.aRS.aQG;
        // aPn | aQN XORed with aQN reduces to aPn & ~aQN. aQN itself is widened to aOH | aQN a
        // little further down, before the next masks read it.
        this.aRS.aPx = this.aRS.aPn | this.aRS.aQN;
        this.aRS.aPx = this.aRS.aQN ^ this.aRS.aPx;
        this.aRS.aPH = this.aRS.aPn | this.aRS.aQN;
        this.aRS.aQB = this.aRS.aQN & ~this.aRS.aPn;
        this.aRS.aQN = this.aRS.aOH | this.aRS.aQN;
        this.aRS.aPs = this.aRS.aQN & ~this.aRS.aPn;
        this.aRS.aQN = this.aRS.aQN & ~this.aRS.aPn;
        this.aRS.aQN = this.aRS.aQS ^ this.aRS.aQN;
        this.aRS.aPk = this.aRS.aOH | this.aRS.aOP;
        this.aRS.aPs = this.aRS.aPk ^ this.aRS.aPs;
        this.aRS.aPU = this.aRS.aPn | this.aRS.aPk;
        this.aRS.aPU = this.aRS.aRd ^ this.aRS.aPU;
        this.aRS.aPE = this.aRS.aPE & ~this.aRS.aQJ;
        this.aRS.aQo = this.aRS.aPE ^ this.aRS.aQo;
        this.aRS.aQo = this.aRS.aOS | this.aRS.aQo;
        this.aRS.aPE = this.aRS.aOK | this.aRS.aPE;
        this.aRS.aPE = this.aRS.aQk ^ this.aRS.aPE;
        this.aRS.aQo = this.aRS.aPE ^ this.aRS.aQo;
        this.aRS.aOt = this.aRS.aQo ^ this.aRS.aOt;
        // aQo, aPE, aRi and the terms built from them combine aOC with aOK and aOu, then mask the
        // results with aOe and aOm. The sums feed aOT, aOJ and aPK, and through aRc the aQE, aQM
        // and aOj stages.
        this.aRS.aQo = this.aRS.aOC & this.aRS.aOK;
        this.aRS.aPi = this.aRS.aQo ^ this.aRS.aPi;
        this.aRS.aQo = this.aRS.aOu & this.aRS.aQo;
        // aPE = aOK & ~aOC, and aOK & ~aPE then reduces to aOK & aOC, by the same rule that gave
        // aQS above.
        this.aRS.aPE = this.aRS.aOK & ~this.aRS.aOC;
        this.aRS.aQk = this.aRS.aPE | this.aRS.aOe;
        this.aRS.aQk = this.aRS.aPi ^ this.aRS.aQk;
        this.aRS.aQk = this.aRS.aOm & ~this.aRS.aQk;
        this.aRS.aPi = this.aRS.aOK & ~this.aRS.aPE;
        this.aRS.aPD = this.aRS.aPi & ~this.aRS.aOe;
        this.aRS.aRl = this.aRS.aOu & ~this.aRS.aPi;
        this.aRS.aRl = this.aRS.aOC ^ this.aRS.aRl;
        this.aRS.aPi = this.aRS.aOe | this.aRS.aPi;
        this.aRS.aPi = this.aRS.aOC ^ this.aRS.aPi;
        this.aRS.aPi = this.aRS.aOm & ~this.aRS.aPi;
        this.aRS.aOf = this.aRS.aOu & this.aRS.aPE;
        this.aRS.aQd = this.aRS.aPE ^ this.aRS.aQd;
        this.aRS.aQd = this.aRS.aQd | this.aRS.aOe;
        this.aRS.aQd = this.aRS.aRl ^ this.aRS.aQd;
        this.aRS.aRl = this.aRS.aOu & this.aRS.aPE;
        this.aRS.aQo = this.aRS.aPE ^ this.aRS.aQo;
        this.aRS.aRi = this.aRS.aOC & ~this.aRS.aOK;
        this.aRS.aRm = this.aRS.aOu & this.aRS.aRi;
        this.aRS.aRm = this.aRS.aPE ^ this.aRS.aRm;
        this.aRS.aPE = this.aRS.aRm | this.aRS.aOe;
        this.aRS.aPE = this.aRS.aPv ^ this.aRS.aPE;
        this.aRS.aRm = this.aRS.aRm | this.aRS.aOe;
        this.aRS.aRm = this.aRS.aQo ^ this.aRS.aRm;
        this.aRS.aQk = this.aRS.aRm ^ this.aRS.aQk;
        this.aRS.aQk = this.aRS.aQk & ~this.aRS.aPo;
        this.aRS.aRl = this.aRS.aRi ^ this.aRS.aRl;
        // aPC is updated to aRi ^ aPC, with aRi = aOC & ~aOK and aPC still holding aOu & ~(aOK |
        // aOC) from the aOC block. aRm reads this updated aPC, so swapping the two lines would
        // change aRm and everything folded from it into aPi and aOT.
        this.aRS.aPC = this.aRS.aRi ^ this.aRS.aPC;
        this.aRS.aRm = this.aRS.aOe | this.aRS.aPC;
        this.aRS.aRm = this.aRS.aPM ^ this.aRS.aRm;
        this.aRS.aPi = this.aRS.aRm ^ this.aRS.aPi;
        this.aRS.aPD = this.aRS.aPC ^ this.aRS.aPD;
        this.aRS.aPD = this.aRS.aOm & ~this.aRS.aPD;
        this.aRS.aPD = this.aRS.aQd ^ this.aRS.aPD;
        this.aRS.aPC = this.aRS.aOm & this.aRS.aPC;
        this.aRS.aPC = this.aRS.aPz ^ this.aRS.aPC;
        this.aRS.aPC = this.aRS.aPo | this.aRS.aPC;
        this.aRS.aPC = this.aRS.aPD ^ this.aRS.aPC;
        this.aRS.aOT = this.aRS.aPC ^ this.aRS.aOT;
        // aRi held aOC & ~aOK, so OR-ing aOK into it gives aOK | aOC. The masked result reaches
        // aOJ through aPC.
        this.aRS.aRi = this.aRS.aOK | this.aRS.aRi;
        this.aRS.aPC = this.aRS.aRi & ~this.aRS.aOe;
        this.aRS.aPC = this.aRS.aRl ^ this.aRS.aPC;
        this.aRS.aPC = this.aRS.aOm & ~this.aRS.aPC;
        this.aRS.aPC = this.aRS.aPE ^ this.aRS.aPC;
        this.aRS.aPC = this.aRS.aPo & ~this.aRS.aPC;
        this.aRS.aPC = this.aRS.aPi ^ this.aRS.aPC;
        this.aRS.aOJ = this.aRS.aPC ^ this.aRS.aOJ;
        // With aOJ updated, this block builds terms from aOJ, aOR, aPh and aPn for the aPp stage.
        // Some fields get the same expression: aPD and aPz are both aPh & ~aOJ, and aPS, aRe and
        // aPJ start from it too. Each copy is then combined with its own XOR or mask.
        this.aRS.aPC = this.aRS.aPh & this.aRS.aOJ;
        this.aRS.aPE = this.aRS.aOJ ^ this.aRS.aOR;
        this.aRS.aPC = this.aRS.aPE ^ this.aRS.aPC;
        this.aRS.aRl = this.aRS.aPh & ~this.aRS.aPE;
        this.aRS.aRl = this.aRS.aOJ ^ this.aRS.aRl;
        this.aRS.aPD = this.aRS.aPh & ~this.aRS.aOJ;
        this.aRS.aPz = this.aRS.aPh & ~this.aRS.aOJ;
        this.aRS.aQd = this.aRS.aOJ & ~this.aRS.aPn;
        // aOJ & ~(aOJ & ~aPn) reduces to aOJ & aPn, the same value aQo gets on the next line. With
        // aOJ = 1100 and aPn = 1010: aQd = 0100, aRm = 1000.
        this.aRS.aRm = this.aRS.aOJ & ~this.aRS.aQd;
        this.aRS.aQo = this.aRS.aPn & this.aRS.aOJ;
        this.aRS.aPv = this.aRS.aOJ & ~this.aRS.aOR;
        this.aRS.aQY = this.aRS.aPh & this.aRS.aPv;
        this.aRS.aQm = this.aRS.aPh & this.aRS.aPv;
        this.aRS.aQh = this.aRS.aPv | this.aRS.aOR;
        this.aRS.aPT = this.aRS.aPh & this.aRS.aQh;
        this.aRS.aPT = this.aRS.aPv ^ this.aRS.aPT;
        this.aRS.aQh = this.aRS.aPh & this.aRS.aQh;
        this.aRS.aPS = this.aRS.aOR & this.aRS.aOJ;
        this.aRS.aQY = this.aRS.aPS ^ this.aRS.aQY;
        this.aRS.aPl = this.aRS.aPh & this.aRS.aPS;
        this.aRS.aPz = this.aRS.aPS ^ this.aRS.aPz;
        this.aRS.aPS = this.aRS.aPh & ~this.aRS.aOJ;
        this.aRS.aPS = this.aRS.aPE ^ this.aRS.aPS;
        this.aRS.aPy = this.aRS.aPn & ~this.aRS.aOJ;
        this.aRS.aOG = this.aRS.aOJ | this.aRS.aPy;
        this.aRS.aQU = this.aRS.aOR & ~this.aRS.aOJ;
        this.aRS.aPI = this.aRS.aPh & this.aRS.aQU;
        this.aRS.aPI = this.aRS.aPE ^ this.aRS.aPI;
        this.aRS.aQr = this.aRS.aPh & this.aRS.aQU;
        this.aRS.aPQ = this.aRS.aOR & ~this.aRS.aQU;
        this.aRS.aPu = this.aRS.aPQ ^ this.aRS.aPu;
        this.aRS.aQW = this.aRS.aPh & ~this.aRS.aPQ;
        this.aRS.aQW = this.aRS.aOR ^ this.aRS.aQW;
        this.aRS.aPl = this.aRS.aPQ ^ this.aRS.aPl;
        // aQU is narrowed to aPh & aOR & ~aOJ and XORed with aOR. It is held until aPp is known,
        // when aPp's bits are cleared from it.
        this.aRS.aQU = this.aRS.aPh & this.aRS.aQU;
        this.aRS.aQU = this.aRS.aOR ^ this.aRS.aQU;
        this.aRS.aQj = this.aRS.aPn ^ this.aRS.aOJ;
        this.aRS.aRe = this.aRS.aPh & ~this.aRS.aOJ;
        this.aRS.aRe = this.aRS.aOJ ^ this.aRS.aRe;
        this.aRS.aPJ = this.aRS.aOJ | this.aRS.aOR;
        this.aRS.aPD = this.aRS.aPJ ^ this.aRS.aPD;
        this.aRS.aRn = this.aRS.aPh & ~this.aRS.aPJ;
        this.aRS.aRn = this.aRS.aPE ^ this.aRS.aRn;
        this.aRS.aQr = this.aRS.aPJ ^ this.aRS.aQr;
        this.aRS.aQm = this.aRS.aPJ ^ this.aRS.aQm;
        this.aRS.aPJ = this.aRS.aPh & ~this.aRS.aOJ;
        this.aRS.aPJ = this.aRS.aOR ^ this.aRS.aPJ;
        this.aRS.aPE = this.aRS.aOu & this.aRS.aRi;
        this.aRS.aPE = this.aRS.aOe & this.aRS.aPE;
        this.aRS.aPE = this.aRS.aPM ^ this.aRS.aPE;
        this.aRS.aQM = this.aRS.aPE ^ this.aRS.aQM;
        this.aRS.aQk = this.aRS.aQM ^ this.aRS.aQk;
        this.aRS.aPK = this.aRS.aQk ^ this.aRS.aPK;
        this.aRS.aRi = this.aRS.aOu & this.aRS.aRi;
        this.aRS.aRi = this.aRS.aQT ^ this.aRS.aRi;
        this.aRS.aRi = this.aRS.aRi | this.aRS.aOe;
        this.aRS.aRi = this.aRS.aOf ^ this.aRS.aRi;
        this.aRS.aRc = this.aRS.aRi ^ this.aRS.aRc;
        this.aRS.aRc = this.aRS.aPo | this.aRS.aRc;
        this.aRS.aRc = this.aRS.aPi ^ this.aRS.aRc;
        this.aRS.aRc = this.aRS.aRc ^ this.aRS.aOF;
        // aPl and aPL, aQl and aQL, aPk and aPK, and aQk and aQK are distinct fields, since Java
        // names are case-sensitive. aPL starts from its own entry value, masked by aON and
        // combined with the entry values of aQK, aOV and aPB, and is then folded into aOy. Those
        // three fields then become free for reuse as scratch.
        this.aRS.aPL = this.aRS.aPL & ~this.aRS.aON;
        this.aRS.aPL = this.aRS.aQK ^ this.aRS.aPL;
        this.aRS.aPL = this.aRS.aOV & ~this.aRS.aPL;
        this.aRS.aPL = this.aRS.aPB ^ this.aRS.aPL;
        this.aRS.aOy = this.aRS.aPL ^ this.aRS.aOy;
        // From the updated aOy and aOi, terms aPL, aOf and aQK are formed and masked with aOO and
        // aOq. aQw and aQy then act as outer masks, and the results reach aPp, aPf, aPR and aPb.
        this.aRS.aPL = this.aRS.aOy & this.aRS.aOi;
        this.aRS.aPB = this.aRS.aOi & ~this.aRS.aPL;
        this.aRS.aOV = this.aRS.aOO & this.aRS.aPL;
        this.aRS.aOV = this.aRS.aPL ^ this.aRS.aOV;
        this.aRS.aQK = this.aRS.aOO & ~this.aRS.aPL;
        this.aRS.aQK = this.aRS.aPL ^ this.aRS.aQK;
        this.aRS.aQK = this.aRS.aOq & this.aRS.aQK;
        this.aRS.aPi = this.aRS.aOO & ~this.aRS.aPL;
        this.aRS.aPi = this.aRS.aPB ^ this.aRS.aPi;
        this.aRS.aPi = this.aRS.aOq & ~this.aRS.aPi;
        this.aRS.aPB = this.aRS.aOO & ~this.aRS.aPL;
        this.aRS.aRi = this.aRS.aOO & this.aRS.aPL;
        this.aRS.aPL = this.aRS.aOO & ~this.aRS.aPL;
        this.aRS.aOf = this.aRS.aOy ^ this.aRS.aOi;
        this.aRS.aQT = this.aRS.aOq & ~this.aRS.aOf;
        this.aRS.aQT = this.aRS.aOV ^ this.aRS.aQT;
        this.aRS.aQT = this.aRS.aQw | this.aRS.aQT;
        this.aRS.aRi = this.aRS.aOf ^ this.aRS.aRi;
        this.aRS.aQK = this.aRS.aRi ^ this.aRS.aQK;
        this.aRS.aRi = this.aRS.aOq & ~this.aRS.aOf;
        this.aRS.aOV = this.aRS.aOO & this.aRS.aOf;
        this.aRS.aOV = this.aRS.aOi ^ this.aRS.aOV;
        this.aRS.aPi = this.aRS.aOV ^ this.aRS.aPi;
        this.aRS.aOV = this.aRS.aOO & this.aRS.aOf;
        this.aRS.aOV = this.aRS.aOy ^ this.aRS.aOV;
        this.aRS.aQk = this.aRS.aOq & ~this.aRS.aOV;
        this.aRS.aQk = this.aRS.aOy ^ this.aRS.aQk;
        this.aRS.aQk = this.aRS.aQk & ~this.aRS.aQw;
        this.aRS.aQM = this.aRS.aOq & ~this.aRS.aOV;
        this.aRS.aQM = this.aRS.aPB ^ this.aRS.aQM;
        this.aRS.aQM = this.aRS.aQw | this.aRS.aQM;
        this.aRS.aQM = this.aRS.aQK ^ this.aRS.aQM;
        this.aRS.aQK = this.aRS.aOy | this.aRS.aOi;
        this.aRS.aPB = this.aRS.aOO & this.aRS.aQK;
        this.aRS.aPB = this.aRS.aOi ^ this.aRS.aPB;
        this.aRS.aPB = this.aRS.aOq | this.aRS.aPB;
        this.aRS.aPB = this.aRS.aOV ^ this.aRS.aPB;
        this.aRS.aQT = this.aRS.aPB ^ this.aRS.aQT;
        // aPB keeps aQy & aQT, and aQT is widened to aQT | aQy. Both are next read when aQk, which
        // by then carries aPR, is XORed into each.
        this.aRS.aPB = this.aRS.aQy & this.aRS.aQT;
        this.aRS.aQT = this.aRS.aQT | this.aRS.aQy;
        this.aRS.aOV = this.aRS.aOO & ~this.aRS.aQK;
        this.aRS.aOV = this.aRS.aOf ^ this.aRS.aOV;
        this.aRS.aRi = this.aRS.aOV ^ this.aRS.aRi;
        this.aRS.aRi = this.aRS.aRi & ~this.aRS.aQw;
        this.aRS.aRi = this.aRS.aPi ^ this.aRS.aRi;
        this.aRS.aPi = this.aRS.aRi & ~this.aRS.aQy;
        this.aRS.aPi = this.aRS.aQM ^ this.aRS.aPi;
        this.aRS.aPp = this.aRS.aPi ^ this.aRS.aPp;
        // With aPp updated, the terms built from aOJ are masked by aPp and then by aPP, as updated
        // in the aOC stage. The sums end in aPi, aPJ, aPz and aQW, which are finished only once
        // aOZ is known.
        this.aRS.aPi = this.aRS.aPp & ~this.aRS.aPS;
        this.aRS.aPi = this.aRS.aRl ^ this.aRS.aPi;
        this.aRS.aPi = this.aRS.aPP | this.aRS.aPi;
        this.aRS.aPQ = this.aRS.aPp & ~this.aRS.aPQ;
        this.aRS.aPQ = this.aRS.aQh ^ this.aRS.aPQ;
        this.aRS.aPT = this.aRS.aPT | this.aRS.aPp;
        this.aRS.aPT = this.aRS.aQW ^ this.aRS.aPT;
        this.aRS.aQh = this.aRS.aPp & this.aRS.aQm;
        this.aRS.aQh = this.aRS.aPu ^ this.aRS.aQh;
        this.aRS.aPJ = this.aRS.aPp & this.aRS.aPJ;
        this.aRS.aPJ = this.aRS.aRn ^ this.aRS.aPJ;
        this.aRS.aPJ = this.aRS.aPP | this.aRS.aPJ;
        this.aRS.aRl = this.aRS.aOR & ~this.aRS.aPp;
        this.aRS.aRl = this.aRS.aQY ^ this.aRS.aRl;
        this.aRS.aOV = this.aRS.aPp & ~this.aRS.aQm;
        this.aRS.aOV = this.aRS.aPS ^ this.aRS.aOV;
        this.aRS.aOV = this.aRS.aOV & ~this.aRS.aPP;
        this.aRS.aOV = this.aRS.aQh ^ this.aRS.aOV;
        this.aRS.aQh = this.aRS.aPp & this.aRS.aQY;
        this.aRS.aQh = this.aRS.aQY ^ this.aRS.aQh;
        this.aRS.aQh = this.aRS.aPP | this.aRS.aQh;
        this.aRS.aQh = this.aRS.aPQ ^ this.aRS.aQh;
        this.aRS.aQr = this.aRS.aPp & ~this.aRS.aQr;
        this.aRS.aQr = this.aRS.aOJ ^ this.aRS.aQr;
        this.aRS.aQr = this.aRS.aQr & ~this.aRS.aPP;
        this.aRS.aQr = this.aRS.aPT ^ this.aRS.aQr;
        this.aRS.aPz = this.aRS.aPp & this.aRS.aPz;
        this.aRS.aPz = this.aRS.aQW ^ this.aRS.aPz;
        this.aRS.aPz = this.aRS.aPz & ~this.aRS.aPP;
        this.aRS.aQW = this.aRS.aPD | this.aRS.aPp;
        this.aRS.aQW = this.aRS.aQm ^ this.aRS.aQW;
        this.aRS.aQW = this.aRS.aQW & ~this.aRS.aPP;
        this.aRS.aQW = this.aRS.aRl ^ this.aRS.aQW;
        this.aRS.aPD = this.aRS.aPp & ~this.aRS.aPD;
        this.aRS.aPD = this.aRS.aRe ^ this.aRS.aPD;
        this.aRS.aPz = this.aRS.aPD ^ this.aRS.aPz;
        this.aRS.aPC = this.aRS.aPp & ~this.aRS.aPC;
        this.aRS.aPC = this.aRS.aPv ^ this.aRS.aPC;
        this.aRS.aPi = this.aRS.aPC ^ this.aRS.aPi;
        this.aRS.aRe = this.aRS.aPp & this.aRS.aRe;
        this.aRS.aRe = this.aRS.aRn ^ this.aRS.aRe;
        this.aRS.aPJ = this.aRS.aRe ^ this.aRS.aPJ;
        this.aRS.aQU = this.aRS.aQU & ~this.aRS.aPp;
        this.aRS.aQU = this.aRS.aPu ^ this.aRS.aQU;
        this.aRS.aQU = this.aRS.aPP | this.aRS.aQU;
        this.aRS.aPl = this.aRS.aPp & ~this.aRS.aPl;
        this.aRS.aPl = this.aRS.aPI ^ this.aRS.aPl;
        this.aRS.aQU = this.aRS.aPl ^ this.aRS.aQU;
        this.aRS.aRi = this.aRS.aQy & ~this.aRS.aRi;
        this.aRS.aRi = this.aRS.aQM ^ this.aRS.aRi;
        this.aRS.aPf = this.aRS.aRi ^ this.aRS.aPf;
        this.aRS.aPL = this.aRS.aQK ^ this.aRS.aPL;
        this.aRS.aPR = this.aRS.aPL ^ this.aRS.aPR;
        this.aRS.aQk = this.aRS.aPR ^ this.aRS.aQk;
        this.aRS.aQT = this.aRS.aQk ^ this.aRS.aQT;
        this.aRS.aPb = this.aRS.aQT ^ this.aRS.aPb;
        this.aRS.aPB = this.aRS.aQk ^ this.aRS.aPB;
        // aPB ^ aON uses aON's entry value. aON is later recomputed as aOx | aPF, and anything
        // reading it after that sees the new value.
        this.aRS.aPB = this.aRS.aPB ^ this.aRS.aON;
        this.aRS.aQk = this.aRS.aOx & this.aRS.aPB;
        this.aRS.aQk = this.aRS.aPB ^ this.aRS.aQk;
        this.aRS.aQT = this.aRS.aOx & this.aRS.aPB;
        this.aRS.aPR = this.aRS.aOx & ~this.aRS.aPB;
        // aOF | aON XORed with aON reduces to aOF & ~aON: with aOF = 1100 and aON = 1010, 1110 ^
        // 1010 = 0100. This aOF feeds aQE here and is later XORed into aOr.
        this.aRS.aOF = this.aRS.aOF | this.aRS.aON;
        this.aRS.aOF = this.aRS.aON ^ this.aRS.aOF;
        this.aRS.aQE = this.aRS.aOF ^ this.aRS.aQE;
        this.aRS.aQE = this.aRS.aQE & ~this.aRS.aOh;
        this.aRS.aQE = this.aRS.aRh ^ this.aRS.aQE;
        this.aRS.aQE = this.aRS.aQE & ~this.aRS.aOp;
        this.aRS.aQE = this.aRS.aQH ^ this.aRS.aQE;
        // aOU takes its stage result here and selects bits for a long run of statements. aOv, aQL,
        // aQE, aPq, aPV, aQP, aQx, aOD, aPw, aPN, aOw, aQO, aRg and aQu are each combined with
        // aOU, many starting from their entry values, and most are then masked by aQy and aOM.
        this.aRS.aOU = this.aRS.aQE ^ this.aRS.aOU;
        this.aRS.aOv = this.aRS.aOv & ~this.aRS.aOU;
        this.aRS.aOv = this.aRS.aQy & ~this.aRS.aOv;
        this.aRS.aQE = this.aRS.aOU & this.aRS.aQx;
        this.aRS.aQE = this.aRS.aPF ^ this.aRS.aQE;
        this.aRS.aOv = this.aRS.aQE ^ this.aRS.aOv;
        this.aRS.aQL = this.aRS.aOU & this.aRS.aQL;
        this.aRS.aQL = this.aRS.aQl ^ this.aRS.aQL;
        this.aRS.aQL = this.aRS.aQy & this.aRS.aQL;
        this.aRS.aQE = this.aRS.aOU & ~this.aRS.aOD;
        this.aRS.aQE = this.aRS.aPq ^ this.aRS.aQE;
        this.aRS.aQE = this.aRS.aQy & ~this.aRS.aQE;
        this.aRS.aPq = this.aRS.aOU & ~this.aRS.aPc;
        this.aRS.aPq = this.aRS.aQC ^ this.aRS.aPq;
        this.aRS.aPV = this.aRS.aOU & ~this.aRS.aPV;
        this.aRS.aPV = this.aRS.aQQ ^ this.aRS.aPV;
        this.aRS.aQP = this.aRS.aOU & ~this.aRS.aQP;
        this.aRS.aQP = this.aRS.aQV ^ this.aRS.aQP;
        this.aRS.aQP = this.aRS.aQy & ~this.aRS.aQP;
        this.aRS.aQx = this.aRS.aQx | this.aRS.aOU;
        this.aRS.aQx = this.aRS.aPc ^ this.aRS.aQx;
        this.aRS.aQE = this.aRS.aQx ^ this.aRS.aQE;
        this.aRS.aQE = this.aRS.aQE & ~this.aRS.aOM;
        this.aRS.aQE = this.aRS.aOv ^ this.aRS.aQE;
        // aPj is updated here. Together with aPB and aOx, it yields the terms that feed the aOj
        // stage further down.
        this.aRS.aPj = this.aRS.aQE ^ this.aRS.aPj;
        this.aRS.aQE = this.aRS.aOx & this.aRS.aPj;
        this.aRS.aOv = this.aRS.aPj & ~this.aRS.aPB;
        this.aRS.aQx = this.aRS.aOv ^ this.aRS.aOx;
        this.aRS.aOv = this.aRS.aOx & this.aRS.aOv;
        this.aRS.aQV = this.aRS.aPB & ~this.aRS.aPj;
        this.aRS.aPR = this.aRS.aQV ^ this.aRS.aPR;
        this.aRS.aQQ = this.aRS.aOx & this.aRS.aQV;
        this.aRS.aQQ = this.aRS.aQV ^ this.aRS.aQQ;
        this.aRS.aQT = this.aRS.aPj ^ this.aRS.aQT;
        // aQH = (aPj | aPB) & ~aPB, which is aPj & ~aPB. That is the value aOv got just above,
        // before aOx narrowed it.
        this.aRS.aPF = this.aRS.aPj | this.aRS.aPB;
        this.aRS.aQH = this.aRS.aPF & ~this.aRS.aPB;
        this.aRS.aRh = this.aRS.aOx & ~this.aRS.aQH;
        // aOx & ~aPF XORed with aPF equals aOx | aPF, since the two parts share no set bit. aON
        // keeps this value from here on.
        this.aRS.aON = this.aRS.aOx & ~this.aRS.aPF;
        this.aRS.aON = this.aRS.aPF ^ this.aRS.aON;
        this.aRS.aPL = this.aRS.aPj & this.aRS.aPB;
        this.aRS.aQK = this.aRS.aOx & ~this.aRS.aPL;
        this.aRS.aRi = this.aRS.aOx & this.aRS.aPL;
        this.aRS.aRi = this.aRS.aPL ^ this.aRS.aRi;
        this.aRS.aQM = this.aRS.aPB & ~this.aRS.aPL;
        this.aRS.aQK = this.aRS.aQM ^ this.aRS.aQK;
        this.aRS.aPl = this.aRS.aOx & ~this.aRS.aQM;
        this.aRS.aPl = this.aRS.aQV ^ this.aRS.aPl;
        this.aRS.aPI = this.aRS.aOx & ~this.aRS.aQM;
        this.aRS.aPI = this.aRS.aPF ^ this.aRS.aPI;
        // aQM is reused twice. After aOx & ~aQM, it becomes aRc & ~(aOx & ~aQM), which reads aRc
        // as finished above.
        this.aRS.aQM = this.aRS.aOx & ~this.aRS.aQM;
        this.aRS.aQM = this.aRS.aRc & ~this.aRS.aQM;
        this.aRS.aPu = this.aRS.aOx & this.aRS.aPL;
        this.aRS.aPu = this.aRS.aPF ^ this.aRS.aPu;
        this.aRS.aRe = this.aRS.aPj ^ this.aRS.aPB;
        this.aRS.aRn = this.aRS.aOx & this.aRS.aPj;
        this.aRS.aRn = this.aRS.aQV ^ this.aRS.aRn;
        this.aRS.aOD = this.aRS.aOD | this.aRS.aOU;
        this.aRS.aOD = this.aRS.aQR ^ this.aRS.aOD;
        this.aRS.aQP = this.aRS.aOD ^ this.aRS.aQP;
        this.aRS.aPw = this.aRS.aPw & ~this.aRS.aOU;
        this.aRS.aPw = this.aRS.aQy & ~this.aRS.aPw;
        this.aRS.aPw = this.aRS.aPV ^ this.aRS.aPw;
        this.aRS.aPN = this.aRS.aOU | this.aRS.aPN;
        this.aRS.aPN = this.aRS.aQC ^ this.aRS.aPN;
        this.aRS.aQL = this.aRS.aPN ^ this.aRS.aQL;
        this.aRS.aQL = this.aRS.aQL & ~this.aRS.aOM;
        this.aRS.aQL = this.aRS.aQP ^ this.aRS.aQL;
        // aOl takes its result here. The pending aOP terms are now masked by aOl, then by aPf, and
        // weighted by aOX or aOt. Their sums are folded into aOg, aOu, aOA and aOi.
        this.aRS.aOl = this.aRS.aQL ^ this.aRS.aOl;
        this.aRS.aQL = this.aRS.aPn & ~this.aRS.aOl;
        this.aRS.aQL = this.aRS.aQo ^ this.aRS.aQL;
        this.aRS.aQL = this.aRS.aQL & ~this.aRS.aOt;
        this.aRS.aQP = this.aRS.aOG & ~this.aRS.aOl;
        this.aRS.aQP = this.aRS.aOt | this.aRS.aQP;
        this.aRS.aPk = this.aRS.aPk | this.aRS.aOl;
        this.aRS.aPk = this.aRS.aPA ^ this.aRS.aPk;
        this.aRS.aPk = this.aRS.aPf & this.aRS.aPk;
        this.aRS.aQa = this.aRS.aQa & ~this.aRS.aOl;
        this.aRS.aQa = this.aRS.aPH ^ this.aRS.aQa;
        this.aRS.aPH = this.aRS.aOl & ~this.aRS.aOG;
        this.aRS.aPH = this.aRS.aOG ^ this.aRS.aPH;
        this.aRS.aPH = this.aRS.aOt | this.aRS.aPH;
        this.aRS.aQB = this.aRS.aQB & ~this.aRS.aOl;
        this.aRS.aQB = this.aRS.aOP ^ this.aRS.aQB;
        this.aRS.aQB = this.aRS.aQB & this.aRS.aPf;
        this.aRS.aQq = this.aRS.aQq | this.aRS.aOl;
        this.aRS.aQq = this.aRS.aOP ^ this.aRS.aQq;
        this.aRS.aQq = this.aRS.aPf & ~this.aRS.aQq;
        this.aRS.aQq = this.aRS.aQa ^ this.aRS.aQq;
        this.aRS.aQq = this.aRS.aOX & this.aRS.aQq;
        this.aRS.aQa = this.aRS.aQs & ~this.aRS.aOl;
        this.aRS.aQa = this.aRS.aQa & this.aRS.aPf;
        this.aRS.aQS = this.aRS.aOl | this.aRS.aQS;
        this.aRS.aQS = this.aRS.aQN ^ this.aRS.aQS;
        this.aRS.aQN = this.aRS.aOl & ~this.aRS.aOJ;
        this.aRS.aQN = this.aRS.aOt | this.aRS.aQN;
        this.aRS.aQc = this.aRS.aOl & this.aRS.aQc;
        this.aRS.aQc = this.aRS.aOP ^ this.aRS.aQc;
        this.aRS.aQc = this.aRS.aPf & ~this.aRS.aQc;
        this.aRS.aPA = this.aRS.aQs & ~this.aRS.aOl;
        this.aRS.aPA = this.aRS.aPs ^ this.aRS.aPA;
        this.aRS.aPA = this.aRS.aPf & ~this.aRS.aPA;
        this.aRS.aPA = this.aRS.aQS ^ this.aRS.aPA;
        this.aRS.aQZ = this.aRS.aOl & this.aRS.aQZ;
        this.aRS.aQZ = this.aRS.aQZ & this.aRS.aPf;
        this.aRS.aQS = this.aRS.aQd & ~this.aRS.aOl;
        this.aRS.aQS = this.aRS.aQS & ~this.aRS.aOt;
        this.aRS.aPU = this.aRS.aPU & ~this.aRS.aOl;
        this.aRS.aQa = this.aRS.aPU ^ this.aRS.aQa;
        this.aRS.aQa = this.aRS.aOX & ~this.aRS.aQa;
        this.aRS.aQa = this.aRS.aPA ^ this.aRS.aQa;
        // aOg is rewritten here. The aOC block used its entry value, and the AND with aOg in the
        // aOM stage reads this new one.
        this.aRS.aOg = this.aRS.aQa ^ this.aRS.aOg;
        this.aRS.aPx = this.aRS.aPx | this.aRS.aOl;
        this.aRS.aPx = this.aRS.aRd ^ this.aRS.aPx;
        this.aRS.aPk = this.aRS.aPx ^ this.aRS.aPk;
        this.aRS.aQq = this.aRS.aPk ^ this.aRS.aQq;
        this.aRS.aOu = this.aRS.aQq ^ this.aRS.aOu;
        this.aRS.aQA = this.aRS.aOl & ~this.aRS.aQA;
        this.aRS.aQA = this.aRS.aOP ^ this.aRS.aQA;
        this.aRS.aQZ = this.aRS.aQA ^ this.aRS.aQZ;
        this.aRS.aQZ = this.aRS.aOX & this.aRS.aQZ;
        this.aRS.aQs = this.aRS.aOl | this.aRS.aQs;
        this.aRS.aQs = this.aRS.aQn ^ this.aRS.aQs;
        this.aRS.aQs = this.aRS.aPf & ~this.aRS.aQs;
        this.aRS.aQs = this.aRS.aQG ^ this.aRS.aQs;
        this.aRS.aQs = this.aRS.aOX & ~this.aRS.aQs;
        this.aRS.aQt = this.aRS.aOl & this.aRS.aQt;
        this.aRS.aQt = this.aRS.aQe ^ this.aRS.aQt;
        this.aRS.aQc = this.aRS.aQt ^ this.aRS.aQc;
        this.aRS.aQZ = this.aRS.aQc ^ this.aRS.aQZ;
        this.aRS.aOA = this.aRS.aQZ ^ this.aRS.aOA;
        this.aRS.aQe = this.aRS.aQe ^ this.aRS.aOl;
        this.aRS.aQB = this.aRS.aQe ^ this.aRS.aQB;
        this.aRS.aQs = this.aRS.aQB ^ this.aRS.aQs;
        this.aRS.aOi = this.aRS.aQs ^ this.aRS.aOi;
        this.aRS.aOw = this.aRS.aOU & this.aRS.aOw;
        this.aRS.aOw = this.aRS.aPc ^ this.aRS.aOw;
        this.aRS.aOw = this.aRS.aQy & this.aRS.aOw;
        this.aRS.aOw = this.aRS.aPq ^ this.aRS.aOw;
        this.aRS.aQO = this.aRS.aOU & ~this.aRS.aQO;
        this.aRS.aQO = this.aRS.aQF ^ this.aRS.aQO;
        this.aRS.aQO = this.aRS.aQy & this.aRS.aQO;
        this.aRS.aRg = this.aRS.aOU & ~this.aRS.aRg;
        this.aRS.aRg = this.aRS.aQR ^ this.aRS.aRg;
        this.aRS.aQO = this.aRS.aRg ^ this.aRS.aQO;
        this.aRS.aQO = this.aRS.aQO | this.aRS.aOM;
        this.aRS.aQO = this.aRS.aOw ^ this.aRS.aQO;
        // aOZ takes its result. Through AND or AND-NOT, it combines each pair of terms prepared in
        // the aPp stage, finishing aPi (then XORed with aPm), aOm, aQy and aOo.
        this.aRS.aOZ = this.aRS.aQO ^ this.aRS.aOZ;
        this.aRS.aPi = this.aRS.aOZ & this.aRS.aPi;
        this.aRS.aPi = this.aRS.aOV ^ this.aRS.aPi;
        this.aRS.aPi = this.aRS.aPi ^ this.aRS.aPm;
        this.aRS.aPJ = this.aRS.aOZ & ~this.aRS.aPJ;
        this.aRS.aPJ = this.aRS.aQh ^ this.aRS.aPJ;
        this.aRS.aOm = this.aRS.aPJ ^ this.aRS.aOm;
        this.aRS.aPz = this.aRS.aOZ & this.aRS.aPz;
        this.aRS.aPz = this.aRS.aQr ^ this.aRS.aPz;
        // aQy served as a mask throughout the aOy and aOU blocks above. It is first updated here,
        // so all those reads used its entry value.
        this.aRS.aQy = this.aRS.aPz ^ this.aRS.aQy;
        this.aRS.aQW = this.aRS.aOZ & ~this.aRS.aQW;
        this.aRS.aQW = this.aRS.aQU ^ this.aRS.aQW;
        this.aRS.aOo = this.aRS.aQW ^ this.aRS.aOo;
        this.aRS.aQu = this.aRS.aOU & this.aRS.aQu;
        this.aRS.aQu = this.aRS.aQl ^ this.aRS.aQu;
        this.aRS.aQu = this.aRS.aOM | this.aRS.aQu;
        this.aRS.aQu = this.aRS.aPw ^ this.aRS.aQu;
        this.aRS.aOz = this.aRS.aQu ^ this.aRS.aOz;
        this.aRS.aQu = this.aRS.aPK & ~this.aRS.aOz;
        this.aRS.aPw = this.aRS.aPK & this.aRS.aOz;
        this.aRS.aPw = this.aRS.aOz ^ this.aRS.aPw;
        this.aRS.aPw = this.aRS.aOH | this.aRS.aPw;
        // aOr takes aOF ^ aOr while aOF still holds the masked value from the aON step. After
        // this, aOF is free and is reassigned as scratch.
        this.aRS.aOr = this.aRS.aOF ^ this.aRS.aOr;
        // aOr & ~aOh XORed with aOr leaves aOr & aOh. With aOr = 1100 and aOh = 1010: 0100 ^ 1100
        // = 1000.
        this.aRS.aOF = this.aRS.aOr & ~this.aRS.aOh;
        this.aRS.aOF = this.aRS.aOr ^ this.aRS.aOF;
        this.aRS.aOF = this.aRS.aOp | this.aRS.aOF;
        this.aRS.aOF = this.aRS.aQi ^ this.aRS.aOF;
        this.aRS.aOW = this.aRS.aOF ^ this.aRS.aOW;
        this.aRS.aOF = this.aRS.aOW & ~this.aRS.aOk;
        this.aRS.aQi = this.aRS.aQw | this.aRS.aOW;
        // aOp is overwritten with aQw ^ aOW. Its earlier reads as a mask in this method used its
        // entry value; the statements in this block, up to its next rewrite as aPm & aPz, use the
        // new one.
        this.aRS.aOp = this.aRS.aQw ^ this.aRS.aOW;
        // aOk | aOp XORed with aOp leaves aOk & ~aOp. aQl keeps the unreduced aOk | aOp for later
        // use.
        this.aRS.aOr = this.aRS.aOk | this.aRS.aOp;
        this.aRS.aOr = this.aRS.aOp ^ this.aRS.aOr;
        this.aRS.aOr = this.aRS.aOr & ~this.aRS.aPm;
        this.aRS.aOr = this.aRS.aPe & ~this.aRS.aOr;
        this.aRS.aQl = this.aRS.aOk | this.aRS.aOp;
        this.aRS.aQW = this.aRS.aOW & ~this.aRS.aQw;
        this.aRS.aQU = this.aRS.aQW & ~this.aRS.aOk;
        this.aRS.aQU = this.aRS.aQi ^ this.aRS.aQU;
        this.aRS.aQU = this.aRS.aPm & ~this.aRS.aQU;
        this.aRS.aQU = this.aRS.aOF ^ this.aRS.aQU;
        this.aRS.aQU = this.aRS.aPe & ~this.aRS.aQU;
        // aQW & ~aOk XORed with aQW leaves aQW & aOk, which is then masked by aPm.
        this.aRS.aOF = this.aRS.aQW & ~this.aRS.aOk;
        this.aRS.aOF = this.aRS.aQW ^ this.aRS.aOF;
        this.aRS.aOF = this.aRS.aOF & this.aRS.aPm;
        this.aRS.aPz = this.aRS.aQw & ~this.aRS.aOW;
        this.aRS.aQr = this.aRS.aPz ^ this.aRS.aOk;
        this.aRS.aPJ = this.aRS.aOk | this.aRS.aPz;
        this.aRS.aPJ = this.aRS.aQw ^ this.aRS.aPJ;
        this.aRS.aRf = this.aRS.aPJ ^ this.aRS.aRf;
        this.aRS.aRf = this.aRS.aPe & ~this.aRS.aRf;
        this.aRS.aPJ = this.aRS.aOk | this.aRS.aPz;
        this.aRS.aPJ = this.aRS.aQW ^ this.aRS.aPJ;
        this.aRS.aQW = this.aRS.aOW | this.aRS.aPz;
        this.aRS.aQh = this.aRS.aQW & ~this.aRS.aOk;
        this.aRS.aQh = this.aRS.aOW ^ this.aRS.aQh;
        this.aRS.aQh = this.aRS.aPm & ~this.aRS.aQh;
        this.aRS.aQh = this.aRS.aQr ^ this.aRS.aQh;
        this.aRS.aQU = this.aRS.aQh ^ this.aRS.aQU;
        this.aRS.aQl = this.aRS.aQW ^ this.aRS.aQl;
        this.aRS.aQW = this.aRS.aPm | this.aRS.aQl;
        this.aRS.aQW = this.aRS.aQr ^ this.aRS.aQW;
        this.aRS.aOr = this.aRS.aQW ^ this.aRS.aOr;
        this.aRS.aQW = this.aRS.aPz & ~this.aRS.aOk;
        this.aRS.aQW = this.aRS.aPz ^ this.aRS.aQW;
        this.aRS.aPY = this.aRS.aQW ^ this.aRS.aPY;
        this.aRS.aPY = this.aRS.aPe & this.aRS.aPY;
        this.aRS.aPY = this.aRS.aOF ^ this.aRS.aPY;
        this.aRS.aPY = this.aRS.aOO | this.aRS.aPY;
        this.aRS.aOF = this.aRS.aOk | this.aRS.aPz;
        this.aRS.aOF = this.aRS.aPm | this.aRS.aOF;
        this.aRS.aOF = this.aRS.aOk ^ this.aRS.aOF;
        this.aRS.aOF = this.aRS.aPe & this.aRS.aOF;
        this.aRS.aQW = this.aRS.aOk | this.aRS.aPz;
        this.aRS.aQW = this.aRS.aQi ^ this.aRS.aQW;
        this.aRS.aRj = this.aRS.aQW ^ this.aRS.aRj;
        this.aRS.aRf = this.aRS.aRj ^ this.aRS.aRf;
        this.aRS.aRf = this.aRS.aRf & ~this.aRS.aOO;
        this.aRS.aRf = this.aRS.aOr ^ this.aRS.aRf;
        // aOj takes its result and drives the last large block. Combined with aPd, aQv, aOz, aPK,
        // aOH and aRc, it forms terms masked by aPB and aOL. The sums update aOy a second time,
        // then aPo, aOM, aQX, aQJ and aOY.
        this.aRS.aOj = this.aRS.aRf ^ this.aRS.aOj;
        this.aRS.aRf = this.aRS.aOj ^ this.aRS.aOz;
        this.aRS.aOr = this.aRS.aPK & ~this.aRS.aRf;
        this.aRS.aOr = this.aRS.aOH | this.aRS.aOr;
        this.aRS.aRj = this.aRS.aPK & this.aRS.aRf;
        this.aRS.aQi = this.aRS.aPK & ~this.aRS.aRf;
        this.aRS.aQr = this.aRS.aPK & ~this.aRS.aOj;
        this.aRS.aQh = this.aRS.aOj ^ this.aRS.aQv;
        this.aRS.aQh = this.aRS.aRc | this.aRS.aQh;
        this.aRS.aOV = this.aRS.aPd ^ this.aRS.aOj;
        this.aRS.aQO = this.aRS.aOV & ~this.aRS.aRc;
        this.aRS.aOw = this.aRS.aOV ^ this.aRS.aQv;
        this.aRS.aRg = this.aRS.aOj & ~this.aRS.aOz;
        this.aRS.aRg = this.aRS.aPK & this.aRS.aRg;
        this.aRS.aQR = this.aRS.aPd & this.aRS.aOj;
        this.aRS.aQF = this.aRS.aQv & this.aRS.aQR;
        this.aRS.aQF = this.aRS.aQR ^ this.aRS.aQF;
        this.aRS.aQF = this.aRS.aRc | this.aRS.aQF;
        this.aRS.aPq = this.aRS.aOj & ~this.aRS.aQR;
        this.aRS.aQs = this.aRS.aQv & ~this.aRS.aPq;
        this.aRS.aQs = this.aRS.aOV ^ this.aRS.aQs;
        this.aRS.aQB = this.aRS.aPq ^ this.aRS.aQv;
        this.aRS.aQe = this.aRS.aRc & ~this.aRS.aQB;
        this.aRS.aQB = this.aRS.aQB ^ this.aRS.aRc;
        this.aRS.aQZ = this.aRS.aQR ^ this.aRS.aQv;
        this.aRS.aQc = this.aRS.aQv & this.aRS.aQR;
        this.aRS.aQc = this.aRS.aQc & ~this.aRS.aRc;
        this.aRS.aQt = this.aRS.aQv & ~this.aRS.aQR;
        this.aRS.aQG = this.aRS.aQv & ~this.aRS.aOj;
        this.aRS.aQG = this.aRS.aOV ^ this.aRS.aQG;
        this.aRS.aQG = this.aRS.aQG & this.aRS.aRc;
        // aOV = aOj & aOz is the base for aQn, aQr, aQi and aRj. Each is XORed with a different
        // aPK mask, then narrowed by aOH and aOP on the way into aQA and aOV.
        this.aRS.aOV = this.aRS.aOj & this.aRS.aOz;
        this.aRS.aQn = this.aRS.aPK & ~this.aRS.aOV;
        this.aRS.aQn = this.aRS.aOV ^ this.aRS.aQn;
        this.aRS.aQr = this.aRS.aOV ^ this.aRS.aQr;
        this.aRS.aQr = this.aRS.aQr & ~this.aRS.aOH;
        this.aRS.aQi = this.aRS.aOV ^ this.aRS.aQi;
        this.aRS.aQi = this.aRS.aOH | this.aRS.aQi;
        this.aRS.aRj = this.aRS.aOV ^ this.aRS.aRj;
        this.aRS.aQA = this.aRS.aOH & ~this.aRS.aRj;
        this.aRS.aQA = this.aRS.aQn ^ this.aRS.aQA;
        this.aRS.aQA = this.aRS.aQA & ~this.aRS.aOP;
        this.aRS.aRj = this.aRS.aOH & this.aRS.aRj;
        this.aRS.aOV = this.aRS.aOV & ~this.aRS.aOH;
        this.aRS.aQq = this.aRS.aPK & this.aRS.aOj;
        this.aRS.aQq = this.aRS.aRf ^ this.aRS.aQq;
        this.aRS.aQr = this.aRS.aQq ^ this.aRS.aQr;
        this.aRS.aQA = this.aRS.aQr ^ this.aRS.aQA;
        this.aRS.aQr = this.aRS.aOj & ~this.aRS.aPd;
        this.aRS.aQq = this.aRS.aQr & this.aRS.aRc;
        this.aRS.aQq = this.aRS.aOw ^ this.aRS.aQq;
        this.aRS.aOw = this.aRS.aQv & this.aRS.aQr;
        this.aRS.aQO = this.aRS.aQr ^ this.aRS.aQO;
        this.aRS.aQO = this.aRS.aQO & this.aRS.aPB;
        this.aRS.aQt = this.aRS.aQr ^ this.aRS.aQt;
        this.aRS.aQt = this.aRS.aQt & this.aRS.aRc;
        this.aRS.aQr = this.aRS.aQv & this.aRS.aOj;
        this.aRS.aQr = this.aRS.aPq ^ this.aRS.aQr;
        this.aRS.aRf = this.aRS.aQv & this.aRS.aOj;
        this.aRS.aRf = this.aRS.aQR ^ this.aRS.aRf;
        this.aRS.aQG = this.aRS.aRf ^ this.aRS.aQG;
        this.aRS.aQG = this.aRS.aPB & ~this.aRS.aQG;
        this.aRS.aRf = this.aRS.aOj | this.aRS.aOz;
        this.aRS.aRg = this.aRS.aRf ^ this.aRS.aRg;
        this.aRS.aOr = this.aRS.aRg ^ this.aRS.aOr;
        this.aRS.aRg = this.aRS.aRf & ~this.aRS.aOz;
        this.aRS.aRg = this.aRS.aPK & ~this.aRS.aRg;
        this.aRS.aPk = this.aRS.aOH | this.aRS.aRf;
        this.aRS.aPk = this.aRS.aQn ^ this.aRS.aPk;
        this.aRS.aPk = this.aRS.aPk & ~this.aRS.aOP;
        this.aRS.aRf = this.aRS.aPK & this.aRS.aRf;
        this.aRS.aRj = this.aRS.aRf ^ this.aRS.aRj;
        this.aRS.aRj = this.aRS.aRj | this.aRS.aOP;
        this.aRS.aOV = this.aRS.aRf ^ this.aRS.aOV;
        this.aRS.aOV = this.aRS.aOV & ~this.aRS.aOP;
        this.aRS.aOV = this.aRS.aOr ^ this.aRS.aOV;
        this.aRS.aOr = this.aRS.aOV & ~this.aRS.aQv;
        this.aRS.aOV = this.aRS.aQv & ~this.aRS.aOV;
        this.aRS.aRf = this.aRS.aPd | this.aRS.aOj;
        this.aRS.aQn = this.aRS.aRf & ~this.aRS.aOj;
        this.aRS.aPZ = this.aRS.aQn ^ this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aRc & ~this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aQr ^ this.aRS.aPZ;
        this.aRS.aPZ = this.aRS.aPB & ~this.aRS.aPZ;
        this.aRS.aQr = this.aRS.aQv & ~this.aRS.aQn;
        this.aRS.aQr = this.aRS.aQR ^ this.aRS.aQr;
        this.aRS.aQr = this.aRS.aRc & ~this.aRS.aQr;
        this.aRS.aPx = this.aRS.aRc & ~this.aRS.aQn;
        this.aRS.aRd = this.aRS.aPB & ~this.aRS.aQn;
        this.aRS.aRd = this.aRS.aQB ^ this.aRS.aRd;
        this.aRS.aOw = this.aRS.aRf ^ this.aRS.aOw;
        this.aRS.aPx = this.aRS.aOw ^ this.aRS.aPx;
        this.aRS.aOw = this.aRS.aQv & this.aRS.aRf;
        this.aRS.aOw = this.aRS.aQn ^ this.aRS.aOw;
        this.aRS.aQr = this.aRS.aOw ^ this.aRS.aQr;
        this.aRS.aPZ = this.aRS.aQr ^ this.aRS.aPZ;
        this.aRS.aQr = this.aRS.aQv & this.aRS.aRf;
        this.aRS.aQr = this.aRS.aOj ^ this.aRS.aQr;
        this.aRS.aQt = this.aRS.aQr ^ this.aRS.aQt;
        this.aRS.aQO = this.aRS.aQt ^ this.aRS.aQO;
        this.aRS.aQO = this.aRS.aOL & ~this.aRS.aQO;
        this.aRS.aQO = this.aRS.aRd ^ this.aRS.aQO;
        // aOy was already updated once in this method and is XORed again here, so its final value
        // carries both stage results. The aOi and aOy terms computed right after use the new
        // value.
        this.aRS.aOy = this.aRS.aQO ^ this.aRS.aOy;
        // aOy & ~(aOi & aOy) reduces to aOy & ~aOi. aQt below is (aOi | aOy) & ~aOy, which is aOi
        // & ~aOy.
        this.aRS.aQO = this.aRS.aOi & this.aRS.aOy;
        this.aRS.aQO = this.aRS.aOy & ~this.aRS.aQO;
        this.aRS.aRd = this.aRS.aOi | this.aRS.aOy;
        this.aRS.aQt = this.aRS.aRd & ~this.aRS.aOy;
        this.aRS.aOw = this.aRS.aOi ^ this.aRS.aOy;
        this.aRS.aQn = this.aRS.aOy & ~this.aRS.aOi;
        this.aRS.aQB = this.aRS.aOi & ~this.aRS.aOy;
        this.aRS.aQh = this.aRS.aQr ^ this.aRS.aQh;
        this.aRS.aQG = this.aRS.aQh ^ this.aRS.aQG;
        this.aRS.aQG = this.aRS.aOL & ~this.aRS.aQG;
        this.aRS.aQG = this.aRS.aPZ ^ this.aRS.aQG;
        this.aRS.aQG = this.aRS.aQG ^ this.aRS.aOk;
        // aPZ and aQh split aQG by aPi: aPZ keeps the bits of aQG where aPi is clear, and aQh the
        // bits where it is set. The two never share a set bit, and their OR is aQG.
        this.aRS.aPZ = this.aRS.aQG & ~this.aRS.aPi;
        this.aRS.aQh = this.aRS.aQG & this.aRS.aPi;
        this.aRS.aRf = this.aRS.aQv & this.aRS.aRf;
        this.aRS.aRf = this.aRS.aPd ^ this.aRS.aRf;
        this.aRS.aQc = this.aRS.aRf ^ this.aRS.aQc;
        this.aRS.aQc = this.aRS.aPB & ~this.aRS.aQc;
        this.aRS.aQc = this.aRS.aQq ^ this.aRS.aQc;
        this.aRS.aQq = this.aRS.aPd & ~this.aRS.aOj;
        this.aRS.aQq = this.aRS.aQv & this.aRS.aQq;
        this.aRS.aQq = this.aRS.aOj ^ this.aRS.aQq;
        this.aRS.aQq = this.aRS.aRc & this.aRS.aQq;
        this.aRS.aQq = this.aRS.aQs ^ this.aRS.aQq;
        this.aRS.aQq = this.aRS.aPB & this.aRS.aQq;
        this.aRS.aQq = this.aRS.aPx ^ this.aRS.aQq;
        this.aRS.aPx = this.aRS.aOz & ~this.aRS.aOj;
        this.aRS.aQu = this.aRS.aPx ^ this.aRS.aQu;
        this.aRS.aQi = this.aRS.aQu ^ this.aRS.aQi;
        this.aRS.aPk = this.aRS.aQi ^ this.aRS.aPk;
        // aPk | aQv and aQv & aPk both start from the same aPk. The first goes to aQi, XORed with
        // aQA and aPe, and aPk is overwritten only after aQi has read it.
        this.aRS.aQi = this.aRS.aPk | this.aRS.aQv;
        this.aRS.aQi = this.aRS.aQA ^ this.aRS.aQi;
        this.aRS.aQi = this.aRS.aQi ^ this.aRS.aPe;
        this.aRS.aQu = this.aRS.aPi & ~this.aRS.aQi;
        this.aRS.aPk = this.aRS.aQv & this.aRS.aPk;
        this.aRS.aPk = this.aRS.aQA ^ this.aRS.aPk;
        this.aRS.aPo = this.aRS.aPk ^ this.aRS.aPo;
        this.aRS.aRg = this.aRS.aPx ^ this.aRS.aRg;
        this.aRS.aPw = this.aRS.aRg ^ this.aRS.aPw;
        this.aRS.aRj = this.aRS.aPw ^ this.aRS.aRj;
        this.aRS.aOV = this.aRS.aRj ^ this.aRS.aOV;
        // aOM was read with its entry value as a mask in the aOU block, and is updated here. aOo
        // is then split by it: aPw is aOo & aOM, while aRg, aPx and the unmasked aOV are aOo &
        // ~aOM.
        this.aRS.aOM = this.aRS.aOV ^ this.aRS.aOM;
        this.aRS.aOV = this.aRS.aOo & ~this.aRS.aOM;
        this.aRS.aOV = this.aRS.aOV & this.aRS.aOg;
        this.aRS.aPw = this.aRS.aOo & this.aRS.aOM;
        this.aRS.aRg = this.aRS.aOo & ~this.aRS.aOM;
        this.aRS.aPx = this.aRS.aOo & ~this.aRS.aOM;
        this.aRS.aOr = this.aRS.aRj ^ this.aRS.aOr;
        this.aRS.aQX = this.aRS.aOr ^ this.aRS.aQX;
        this.aRS.aOr = this.aRS.aQv & ~this.aRS.aOj;
        this.aRS.aOr = this.aRS.aQR ^ this.aRS.aOr;
        this.aRS.aOr = this.aRS.aRc & ~this.aRS.aOr;
        this.aRS.aOr = this.aRS.aQZ ^ this.aRS.aOr;
        this.aRS.aOr = this.aRS.aPB & ~this.aRS.aOr;
        this.aRS.aOr = this.aRS.aQF ^ this.aRS.aOr;
        this.aRS.aOr = this.aRS.aOL & this.aRS.aOr;
        this.aRS.aOr = this.aRS.aQc ^ this.aRS.aOr;
        // aQX and aQJ both get their new values just above, so aOr = aQX | aQJ reads the updated
        // pair.
        this.aRS.aQJ = this.aRS.aOr ^ this.aRS.aQJ;
        this.aRS.aOr = this.aRS.aQX | this.aRS.aQJ;
        this.aRS.aQc = this.aRS.aQv & ~this.aRS.aOj;
        this.aRS.aQc = this.aRS.aPq ^ this.aRS.aQc;
        this.aRS.aQe = this.aRS.aQc ^ this.aRS.aQe;
        this.aRS.aQe = this.aRS.aPB & ~this.aRS.aQe;
        this.aRS.aQe = this.aRS.aRf ^ this.aRS.aQe;
        this.aRS.aQe = this.aRS.aOL & ~this.aRS.aQe;
        this.aRS.aQe = this.aRS.aQq ^ this.aRS.aQe;
        // aOY was XORed with the first stage result at the top of this method, and every earlier
        // mask read that value. It is XORed again here with the aQe chain.
        this.aRS.aOY = this.aRS.aQe ^ this.aRS.aOY;
        this.aRS.aQW = this.aRS.aPe & this.aRS.aQW;
        this.aRS.aPz = this.aRS.aOk | this.aRS.aPz;
        this.aRS.aPz = this.aRS.aOp ^ this.aRS.aPz;
        this.aRS.aOp = this.aRS.aPm & this.aRS.aPz;
        this.aRS.aOp = this.aRS.aQl ^ this.aRS.aOp;
        this.aRS.aQW = this.aRS.aOp ^ this.aRS.aQW;
        this.aRS.aQW = this.aRS.aQW | this.aRS.aOO;
        this.aRS.aQW = this.aRS.aQU ^ this.aRS.aQW;
        this.aRS.aQp = this.aRS.aQW ^ this.aRS.aQp;
        // With aQp updated, aQW = aQp & ~aPW, and aOp = aQp & ~aQW reduces to aQp & aPW. With aQp
        // = 1100 and aPW = 1010: aQW = 0100, aOp = 1000.
        this.aRS.aQW = this.aRS.aQp & ~this.aRS.aPW;
        this.aRS.aQU = this.aRS.aPP | this.aRS.aQW;
        this.aRS.aOp = this.aRS.aQp & ~this.aRS.aQW;
        this.aRS.aQl = this.aRS.aPP | this.aRS.aOp;
        this.aRS.aQe = this.aRS.aPP | this.aRS.aOp;
        this.aRS.aQe = this.aRS.aQW ^ this.aRS.aQe;
        this.aRS.aQq = this.aRS.aQI & ~this.aRS.aQe;
        // aQb still holds aPP | aPW from the aPP step, and aQW is XORed into it here.
        this.aRS.aQb = this.aRS.aQW ^ this.aRS.aQb;
        this.aRS.aQW = this.aRS.aQb & this.aRS.aQI;
        this.aRS.aRf = this.aRS.aQp & ~this.aRS.aPP;
        this.aRS.aRf = this.aRS.aPW ^ this.aRS.aRf;
        this.aRS.aQc = this.aRS.aPW ^ this.aRS.aQp;
        this.aRS.aPG = this.aRS.aQc ^ this.aRS.aPG;
        this.aRS.aPq = this.aRS.aPG & ~this.aRS.aQI;
        this.aRS.aPq = this.aRS.aQz ^ this.aRS.aPq;
        this.aRS.aPq = this.aRS.aPq & ~this.aRS.aOn;
        this.aRS.aQc = this.aRS.aPP | this.aRS.aQc;
        this.aRS.aQq = this.aRS.aQc ^ this.aRS.aQq;
        this.aRS.aQz = this.aRS.aQp | this.aRS.aPW;
        this.aRS.aQF = this.aRS.aPW & ~this.aRS.aQp;
        this.aRS.aQZ = this.aRS.aQF & this.aRS.aQI;
        this.aRS.aQZ = this.aRS.aPW ^ this.aRS.aQZ;
        this.aRS.aQZ = this.aRS.aQZ & ~this.aRS.aOn;
        this.aRS.aQR = this.aRS.aQF & ~this.aRS.aPP;
        this.aRS.aQR = this.aRS.aQI & ~this.aRS.aQR;
        this.aRS.aQR = this.aRS.aPG ^ this.aRS.aQR;
        this.aRS.aPa = this.aRS.aQR ^ this.aRS.aPa;
        this.aRS.aQg = this.aRS.aQF ^ this.aRS.aQg;
        this.aRS.aQg = this.aRS.aQI & ~this.aRS.aQg;
        this.aRS.aQg = this.aRS.aPt ^ this.aRS.aQg;
        this.aRS.aQg = this.aRS.aQg & ~this.aRS.aOn;
        this.aRS.aQl = this.aRS.aQF ^ this.aRS.aQl;
        this.aRS.aPt = this.aRS.aPP | this.aRS.aQF;
        this.aRS.aPt = this.aRS.aQz ^ this.aRS.aPt;
        this.aRS.aPt = this.aRS.aPt & this.aRS.aQI;
        this.aRS.aPt = this.aRS.aQe ^ this.aRS.aPt;
        this.aRS.aPq = this.aRS.aPt ^ this.aRS.aPq;
        // aPq has aPp's bits cleared, while the last statement keeps aRk only where aPp is set. So
        // wherever aPp is 1, aPq is 0, and wherever aPp is 0, aRk is 0.
        this.aRS.aPq = this.aRS.aPq & ~this.aRS.aPp;
        this.aRS.aPt = this.aRS.aPP | this.aRS.aQF;
        this.aRS.aPt = this.aRS.aQI & ~this.aRS.aPt;
        this.aRS.aPt = this.aRS.aQl ^ this.aRS.aPt;
        this.aRS.aQF = this.aRS.aQp | this.aRS.aQF;
        this.aRS.aRk = this.aRS.aQF ^ this.aRS.aRk;
        this.aRS.aRk = this.aRS.aRk & ~this.aRS.aQI;
        this.aRS.aRk = this.aRS.aQb ^ this.aRS.aRk;
        this.aRS.aRk = this.aRS.aRk & ~this.aRS.aOn;
        this.aRS.aRk = this.aRS.aPt ^ this.aRS.aRk;
        this.aRS.aRk = this.aRS.aPp & this.aRS.aRk;
    }
}

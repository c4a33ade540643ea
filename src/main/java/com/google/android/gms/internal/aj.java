/*
 * Runs a fixed, branch-free chain of AND, AND-NOT, OR and XOR assignments over the fields of the
 * object held in aRS. This chain is the only work done by the one method d. The reference comes in
 * through a constructor and is kept for the life of the instance, so each call to d starts from
 * the values left by earlier calls and changes them again. The steps have to run in the written
 * order, because many fields are overwritten with values derived from other fields and then read
 * again later in the same pass. There are no loops or branches, and each operator acts bit by bit,
 * so every bit position is combined independently of the others.
 */
package com.google.android.gms.internal;

/**
 * Mixes the bit-sliced words held in an {@link ab} state in place.
 * The byte arrays passed to {@link #d(byte[], byte[])} are not read.
 */

final class aj implements ac
{
  /** State whose words are updated in place */
  private ab aRS;

  
  /**
   * Stores the given reference as is, without copying or checking it. If null is passed,
   * construction still succeeds, and the first field access inside d throws NullPointerException.
   */
  private aj(ab s)
  {
    aRS = s;
  }

  // Package-visible entry to the private constructor; the byte is ignored.
  aj(ab s, byte unused)
  {
    // Delegates to the private constructor, so both paths store the reference in aRS the same way.
    // Code outside the class can reach only this constructor.
    this(s);
  }


  /**
   * Runs one pass of the bitwise mixing over the state.
   * @param dst not used
   * @param src not used
   */
  @Override
  public final void d(byte[] dst, byte[] src)
  {
    // Everything below works on aRS in place and nothing is returned, so a call has effect only
    // through the fields afterwards. For example, with four-bit values aPt = 1100 and aOM = 1010,
    // the AND with the complement keeps 0100, clearing each bit that aOM has set.
    aRS.aPt &= ~aRS.aOM;
    aRS.aPt ^= aRS.aQN;
    aRS.aPt |= aRS.aQf;
    aRS.aPt ^= aRS.aPv;
    // aPq and then aOX accumulate by XOR. Either step can be undone by XORing the same value
    // again. aOX takes in the aPq that already includes the freshly rebuilt aPt.
    aRS.aPq ^= aRS.aPt;
    aRS.aOX ^= aRS.aPq;

    // aQo is combined with four more fields before it is folded into aPW. aPW then loses the bits
    // not set in aOo and takes in aQP before being folded into aOV.
    aRS.aQo |= aRS.aOg;
    aRS.aQo ^= aRS.aPU;
    aRS.aQo |= aRS.aOM;
    aRS.aQo ^= aRS.aRa;
    aRS.aPW ^= aRS.aQo;

    aRS.aPW &= aRS.aOo;
    aRS.aPW ^= aRS.aQP;
    aRS.aOV ^= aRS.aPW;

    // aPE is XORed with aQq and passed into aOI, and only then rebuilt from the updated aOI.
    // Moving the rebuild above the fold into aOI would feed a different aPE into aOI.
    aRS.aPE ^= aRS.aQq;
    aRS.aOI ^= aRS.aPE;
    aRS.aPE = aRS.aOI & aRS.aOe;
    // Several fields are reassigned from scratch here, so their old values are lost. aPW and aQP
    // both get aPo & aPE, and aQP is immediately replaced by aPg with those bits cleared.
    aRS.aQq = aRS.aPo & ~aRS.aPE;
    aRS.aPW = aRS.aPo & aRS.aPE;
    aRS.aQP = aRS.aPo & aRS.aPE;
    aRS.aQP = aRS.aPg & ~aRS.aQP;
    aRS.aQo = aRS.aPg & aRS.aPE;
    // aRa holds aOe & ~aPE while aPU, aPq and aPt are each derived from aPo & ~aRa. aRa itself
    // takes that same value last, since overwriting it earlier would change the three reads before
    // it.
    aRS.aRa = aRS.aOe & ~aRS.aPE;
    aRS.aPU = aRS.aPo & ~aRS.aRa;
    aRS.aPq = aRS.aPo & ~aRS.aRa;
    aRS.aPq = aRS.aOI ^ aRS.aPq;
    aRS.aPt = aRS.aPo & ~aRS.aRa;
    aRS.aPt = aRS.aPE ^ aRS.aPt;
    aRS.aPt |= aRS.aPg;
    aRS.aRa = aRS.aPo & ~aRS.aRa;
 
    aRS.aPv = aRS.aOI | aRS.aRi;
    aRS.aPv = aRS.aRl ^ aRS.aPv;
    aRS.aPv ^= aRS.aOQ;

    aRS.aQN = aRS.aQi & ~aRS.aOI;
    aRS.aQN &= aRS.aOQ;
    aRS.aQN = aRS.aRl ^ aRS.aQN;
    aRS.aQN &= ~aRS.aOk;
    aRS.aQN = aRS.aPv ^ aRS.aQN;
 
    aRS.aPv = aRS.aRi & ~aRS.aOI;
    aRS.aPv = aRS.aPl ^ aRS.aPv;
    aRS.aPv &= aRS.aOQ;

    // aPN becomes aPX ^ (aPo & ~aPX). The two operands share no set bits, so this equals aPX |
    // aPo; for example, aPX = 1000 and aPo = 0110 give 1110.
    aRS.aPX = aRS.aOI | aRS.aOe;
    aRS.aPN = aRS.aPo & ~aRS.aPX;
    aRS.aPN = aRS.aPX ^ aRS.aPN;

    // The result then masks aPg, keeping only the bits of aPg where aPX | aPo is clear.
    aRS.aPN = aRS.aPg & ~aRS.aPN;

    aRS.aQl = aRS.aPo & aRS.aPX;
    aRS.aQl = aRS.aOI ^ aRS.aQl;
    aRS.aQo = aRS.aQl ^ aRS.aQo;
    aRS.aQo |= aRS.aOQ;
    aRS.aQl = aRS.aPg & aRS.aQl;
 
    // aRk reads aPX while it still holds aOI | aOe. aPX is rebuilt twice more below, so each read
    // depends on where it sits.
    aRS.aRk = aRS.aPX | aRS.aPg;
 
    aRS.aQq = aRS.aPX ^ aRS.aQq;
    aRS.aPX = aRS.aQq ^ aRS.aPg;

    // aOw holds aOI & ~aOe and feeds aRa, aQE, aPW and aQq before it is narrowed to aPo & aOw
    // further on.
    aRS.aOw = aRS.aOI & ~aRS.aOe;
    aRS.aRa = aRS.aOw ^ aRS.aRa;
    aRS.aRa = aRS.aRa & ~aRS.aPg;
    aRS.aRa = aRS.aRb ^ aRS.aRa;
 
    aRS.aQE = aRS.aOw ^ aRS.aPo;
    aRS.aQl = aRS.aQE ^ aRS.aQl;
    aRS.aQE = aRS.aOw & ~aRS.aPg;
    aRS.aQE = aRS.aQq ^ aRS.aQE;
    aRS.aQE |= aRS.aOQ;

    aRS.aPW = aRS.aOw ^ aRS.aPW;
    aRS.aQq = aRS.aPo & aRS.aOw;
    aRS.aQq = aRS.aPE ^ aRS.aQq;
    aRS.aQq = aRS.aPg & ~aRS.aQq;
    aRS.aQq = aRS.aPW ^ aRS.aQq;
    aRS.aQq = aRS.aQq & ~aRS.aOQ;
    aRS.aQq = aRS.aPX ^ aRS.aQq;
 
    // aOw is narrowed by aPo and then XORed with aPX, which by now holds aOI ^ aOe rather than the
    // earlier OR.
    aRS.aOw = aRS.aPo & aRS.aOw;
    aRS.aPX = aRS.aOI ^ aRS.aOe;
    aRS.aOw = aRS.aPX ^ aRS.aOw;
    aRS.aPt = aRS.aOw ^ aRS.aPt;
    aRS.aPt = aRS.aPt & ~aRS.aOQ;
 
    aRS.aPW = aRS.aPo & aRS.aPX;
    aRS.aPW = aRS.aPE ^ aRS.aPW;
    aRS.aPZ = aRS.aPo & ~aRS.aPX;
    aRS.aPZ = aRS.aPE ^ aRS.aPZ;
 
    // These two steps reduce to aPm & aOI, since aPm ^ (aPm & ~aOI) keeps exactly the bits of aPm
    // that aOI shares. With aPm = 1100 and aOI = 1010 the result is 1000.
    aRS.aPE = aRS.aPm & ~aRS.aOI;
    aRS.aPE = aRS.aPm ^ aRS.aPE;
    aRS.aPE = aRS.aPE & aRS.aOQ;
    aRS.aPE = aRS.aOI ^ aRS.aPE;

    // aPE then passes through an AND-NOT with aOk and an XOR with aOI before it masks aOs.
    aRS.aPE = aRS.aPE & ~aRS.aOk;
    aRS.aPE = aRS.aOI ^ aRS.aPE;
    aRS.aPE = aRS.aOs & ~aRS.aPE;

    // aQV = aOe & ~aOI is the reverse of the aOw mask and is read repeatedly below, so it must be
    // set before the aQS, aPZ and aPs chains.
    aRS.aQV = aRS.aOe & ~aRS.aOI;

    aRS.aQS = aRS.aPo & aRS.aQV;
    aRS.aPs = aRS.aPg & ~aRS.aQS;
    aRS.aPs = aRS.aPq ^ aRS.aPs;
    aRS.aPs |= aRS.aOQ;
    aRS.aPs = aRS.aQl ^ aRS.aPs;
 
    aRS.aQS = aRS.aPg & aRS.aQS;
    aRS.aQS = aRS.aPZ ^ aRS.aQS;

    aRS.aPZ = aRS.aPo & aRS.aQV;
    aRS.aPZ = aRS.aPX ^ aRS.aPZ;
    aRS.aQP = aRS.aPZ ^ aRS.aQP;
    aRS.aQP |= aRS.aOQ;

    aRS.aPZ = aRS.aPo & aRS.aQV;
    aRS.aPZ = aRS.aQV ^ aRS.aPZ;
    aRS.aPZ = aRS.aPg & aRS.aPZ;
    aRS.aPZ = aRS.aOw ^ aRS.aPZ;

    aRS.aQE = aRS.aPZ ^ aRS.aQE;
    aRS.aQE = aRS.aOY & aRS.aQE;
    aRS.aQE = aRS.aPs ^ aRS.aQE;
 
    // aQv takes in the combined aQE value, and the next lines read the updated aQv immediately.
    // aPC loses every bit that aQv now has set.
    aRS.aQv = aRS.aQE ^ aRS.aQv;
    aRS.aRj = aRS.aQv | aRS.aRj;
    aRS.aPC = aRS.aPC & ~aRS.aQv;
 
    aRS.aQE = aRS.aQv | aRS.aRf;
 
    aRS.aPs = aRS.aPg & aRS.aQV;
    aRS.aPs = aRS.aRb ^ aRS.aPs;
    aRS.aPs = aRS.aPs & ~aRS.aOQ;
    aRS.aPs = aRS.aQS ^ aRS.aPs;

    aRS.aPs = aRS.aOY & ~aRS.aPs;
    aRS.aPs = aRS.aQq ^ aRS.aPs;
    // aOn takes in aPs by XOR. The long run that follows builds many fields from aOn, aQI, aQp and
    // aPP, so their order relative to this fold matters.
    aRS.aOn = aRS.aPs ^ aRS.aOn;
 
    aRS.aPs = aRS.aOn & aRS.aQI;
    // aQq and aQS receive the same expression, aOn & aQI with the aQp bits cleared, and diverge
    // only through later updates.
    aRS.aQq = aRS.aPs & ~aRS.aQp;
    aRS.aQS = aRS.aPs & ~aRS.aQp;
    aRS.aQL = aRS.aPs ^ aRS.aQL;
    aRS.aPs = aRS.aOn & ~aRS.aQI;
    aRS.aRb = aRS.aPs & ~aRS.aQp;
    // aRb = aPs ^ (aPs & ~aQp) simplifies to aPs & aQp, keeping the bits of aPs that aQp also has.
    aRS.aRb = aRS.aPs ^ aRS.aRb;
    aRS.aPZ = aRS.aPs ^ aRS.aQp;
    aRS.aOw = aRS.aPP & ~aRS.aPZ;
    aRS.aPX = aRS.aPP & aRS.aPZ;
    aRS.aPX = aRS.aQL ^ aRS.aPX;

    aRS.aPs = aRS.aPs & aRS.aPP;
    aRS.aPs = aRS.aRb ^ aRS.aPs;
    aRS.aRb = aRS.aQI ^ aRS.aOn;
    aRS.aQL = aRS.aRb & ~aRS.aPP;
    aRS.aQZ = aRS.aRb ^ aRS.aQZ;
    aRS.aQl = aRS.aPP & aRS.aQZ;
    aRS.aPq = aRS.aPP & ~aRS.aQZ;
    aRS.aPq = aRS.aOn ^ aRS.aPq;
    aRS.aPA = aRS.aQI | aRS.aOn;
    // aPA is aQI | aOn, so aPA & ~aOn reduces to aQI & ~aOn.
    aRS.aQy = aRS.aPA & ~aRS.aOn;
    aRS.aQR = aRS.aPP | aRS.aQy;
    aRS.aQR = aRS.aPZ ^ aRS.aQR;
    aRS.aRm = aRS.aQy ^ aRS.aRm;
    aRS.aQy = aRS.aRm & aRS.aPP;
    aRS.aQy = aRS.aOn ^ aRS.aQy;
    aRS.aRm = aRS.aRm & aRS.aPP;
    aRS.aQq = aRS.aPA ^ aRS.aQq;
    aRS.aRm = aRS.aQq ^ aRS.aRm;
    aRS.aPM = aRS.aPA ^ aRS.aPM;
    aRS.aPM = aRS.aPM & ~aRS.aPP;
    aRS.aQq = aRS.aOn & ~aRS.aQp;
    aRS.aQq = aRS.aQI ^ aRS.aQq;
    aRS.aQq = aRS.aQq & ~aRS.aPP;
    aRS.aQq = aRS.aQZ ^ aRS.aQq;
    // aQZ is reused several times in this run. It first holds aQI & ~aOn, is then masked and XORed
    // into aRg, and is finally rebuilt from aOn ^ aQp. Each reader takes whichever value comes
    // before it.
    aRS.aQZ = aRS.aQI & ~aRS.aOn;
    aRS.aQS = aRS.aQZ ^ aRS.aQS;
    aRS.aOw = aRS.aQS ^ aRS.aOw;
    aRS.aQS = aRS.aQZ & ~aRS.aQp;
    aRS.aQS = aRS.aPA ^ aRS.aQS;
    aRS.aQl = aRS.aQS ^ aRS.aQl;
    aRS.aQL = aRS.aQS ^ aRS.aQL;
    aRS.aQZ = aRS.aQZ & ~aRS.aQp;
    aRS.aQZ = aRS.aOn ^ aRS.aQZ;
    aRS.aRg = aRS.aQZ ^ aRS.aRg;
    aRS.aQZ = aRS.aOn ^ aRS.aQp;
    aRS.aQZ = aRS.aPP | aRS.aQZ;
    aRS.aQZ = aRS.aRb ^ aRS.aQZ;
    // aPU, still holding aPo & ~aRa from the first phase, is combined with aQV and aPg and then
    // folded into aPt.
    aRS.aPU = aRS.aQV ^ aRS.aPU;
    aRS.aPU = aRS.aPg & aRS.aPU;
    aRS.aPU = aRS.aPW ^ aRS.aPU;
    aRS.aPt = aRS.aPU ^ aRS.aPt;

    aRS.aPU = aRS.aQA ^ aRS.aOI;
    aRS.aPU = aRS.aPU & ~aRS.aOQ;
    aRS.aPU = aRS.aQA ^ aRS.aPU;
    aRS.aPU = aRS.aOk | aRS.aPU;
    aRS.aQA = aRS.aPm & ~aRS.aOI;
    aRS.aPr = aRS.aQA ^ aRS.aPr;
    aRS.aPr = aRS.aOk | aRS.aPr;
    aRS.aPW = aRS.aQA & aRS.aOQ;
    aRS.aPW = aRS.aRl ^ aRS.aPW;
    aRS.aPW = aRS.aOk | aRS.aPW;
    aRS.aPW = aRS.aQA ^ aRS.aPW;
    aRS.aPW = aRS.aOs & aRS.aPW;
    aRS.aPW = aRS.aQN ^ aRS.aPW;
 
    // aPW is completed by an XOR with aOL. The following block through aPM derives most of its
    // values from this aPW and from aOT, aPj and aOh.
    aRS.aPW = aRS.aPW ^ aRS.aOL;
    aRS.aRm = aRS.aRm & ~aRS.aPW;
    aRS.aRm = aRS.aQL ^ aRS.aRm;
    aRS.aQL = aRS.aPW & ~aRS.aOT;
    // aQN must read aPj & aQL before aQL is replaced by aQL ^ aPj, so these two steps stay in this
    // order.
    aRS.aQN = aRS.aPj & aRS.aQL;
    aRS.aQL = aRS.aQL ^ aRS.aPj;
    aRS.aOr = aRS.aQL ^ aRS.aOr;
    aRS.aRg = aRS.aRg | aRS.aPW;
    aRS.aQL = aRS.aOT | aRS.aPW;
    aRS.aQA = aRS.aPj & ~aRS.aQL;
    aRS.aQA = aRS.aPW ^ aRS.aQA;
    aRS.aQA = aRS.aQA & aRS.aOh;
    aRS.aRl = aRS.aPj & aRS.aQL;
    aRS.aQV = aRS.aPj & ~aRS.aQL;
    aRS.aRb = aRS.aOh & ~aRS.aQV;
    aRS.aRb = aRS.aQC ^ aRS.aRb;
    // aQC is overwritten only after its old value has been used for aRb just before.
    aRS.aQC = aRS.aQL & ~aRS.aPW;
    aRS.aQS = aRS.aQL ^ aRS.aPj;
    aRS.aPA = aRS.aOh | aRS.aQS;
    aRS.aQF = aRS.aQL ^ aRS.aQF;
    aRS.aQA = aRS.aQF ^ aRS.aQA;
    aRS.aQF = aRS.aPW & aRS.aOT;
    aRS.aPZ = aRS.aOh | aRS.aQF;
    aRS.aQa = aRS.aQF ^ aRS.aPj;
    aRS.aQa = aRS.aQa ^ aRS.aOh;
    aRS.aQM = aRS.aPW & ~aRS.aQF;
    aRS.aQN = aRS.aQM ^ aRS.aQN;
    aRS.aPy = aRS.aQM ^ aRS.aPy;
    aRS.aPy = aRS.aOh | aRS.aPy;
    aRS.aPy = aRS.aPj ^ aRS.aPy;
    aRS.aQY = aRS.aQM ^ aRS.aQY;
    aRS.aQM = aRS.aOh & ~aRS.aQY;
    aRS.aQg = aRS.aOT ^ aRS.aPW;
    aRS.aRl = aRS.aQg ^ aRS.aRl;
    aRS.aRl = aRS.aOh | aRS.aRl;
    aRS.aRd = aRS.aPj & aRS.aQg;
    aRS.aRd = aRS.aQF ^ aRS.aRd;
    aRS.aRd = aRS.aRd & ~aRS.aOh;
    aRS.aRd = aRS.aQY ^ aRS.aRd;
    aRS.aQY = aRS.aPj & aRS.aQg;
    aRS.aQY = aRS.aQC ^ aRS.aQY;
    aRS.aQY = aRS.aOh & ~aRS.aQY;
    aRS.aQg = aRS.aPj & ~aRS.aQg;
    aRS.aQg = aRS.aQL ^ aRS.aQg;
    aRS.aQg = aRS.aOh | aRS.aQg;
    aRS.aQg = aRS.aQV ^ aRS.aQg;
    aRS.aPF = aRS.aPW ^ aRS.aPF;
    aRS.aRl = aRS.aPF ^ aRS.aRl;
    aRS.aQB = aRS.aPF ^ aRS.aQB;
    aRS.aQy = aRS.aPW | aRS.aQy;
    aRS.aQy = aRS.aPs ^ aRS.aQy;
    // aPs is recomputed from aOh and aPW here. Its earlier value was read into aQy just before.
    aRS.aPs = aRS.aOh & ~aRS.aPW;
    aRS.aPs = aRS.aQN ^ aRS.aPs;
    aRS.aOw = aRS.aOw & ~aRS.aPW;
    aRS.aOw = aRS.aPX ^ aRS.aOw;
    aRS.aPq = aRS.aPq & ~aRS.aPW;
    aRS.aPq = aRS.aQZ ^ aRS.aPq;
    aRS.aQZ = aRS.aPj & ~aRS.aPW;
    aRS.aQZ = aRS.aPW ^ aRS.aQZ;
    aRS.aQY = aRS.aQZ ^ aRS.aQY;
    aRS.aQZ = aRS.aOh | aRS.aQZ;
    aRS.aQl = aRS.aQl & ~aRS.aPW;
    aRS.aQl = aRS.aQq ^ aRS.aQl;
    aRS.aPM = aRS.aPW | aRS.aPM;
    aRS.aPM = aRS.aQR ^ aRS.aPM;
    // aQR and aPl switch to a different group of inputs: aPB, aPl, aQi, aRi, aOQ and aOk. aPl is
    // read through aQR before it is replaced.
    aRS.aQR = aRS.aPB & ~aRS.aOI;
    aRS.aQR = aRS.aPl ^ aRS.aQR;
    aRS.aPl = aRS.aQR & aRS.aOQ;
    aRS.aPx = aRS.aQR ^ aRS.aPx;
    aRS.aQR = aRS.aQi & ~aRS.aOI;
    aRS.aQR = aRS.aRi ^ aRS.aQR;
    aRS.aPl = aRS.aQR ^ aRS.aPl;
    aRS.aPl = aRS.aOk | aRS.aPl;
    aRS.aPB = aRS.aPB & ~aRS.aOI;
    aRS.aPB = aRS.aQi ^ aRS.aPB;
    aRS.aPB = aRS.aPB & aRS.aOQ;
    // aRi is rebuilt as aOI ^ aPo, and that value is folded into aRk, aQP, aPN and aQo in turn.
    aRS.aRi = aRS.aOI ^ aRS.aPo;
    aRS.aRk = aRS.aRi ^ aRS.aRk;
    aRS.aQP = aRS.aRk ^ aRS.aQP;
    aRS.aPN = aRS.aRi ^ aRS.aPN;
    aRS.aQo = aRS.aPN ^ aRS.aQo;
    aRS.aQo = aRS.aOY & ~aRS.aQo;
    aRS.aQo = aRS.aPt ^ aRS.aQo;
    aRS.aOp = aRS.aQo ^ aRS.aOp;
    aRS.aQo = aRS.aOI | aRS.aPm;
    aRS.aQo = aRS.aPS ^ aRS.aQo;
    aRS.aPv = aRS.aQo ^ aRS.aPv;
    aRS.aPB = aRS.aQo ^ aRS.aPB;
    aRS.aPl = aRS.aPB ^ aRS.aPl;
    aRS.aPB = aRS.aOI | aRS.aPm;
    aRS.aPB = aRS.aOA ^ aRS.aPB;
    aRS.aPB = aRS.aPB & ~aRS.aOQ;
    aRS.aPB = aRS.aOk | aRS.aPB;
    aRS.aPB = aRS.aPv ^ aRS.aPB;
    aRS.aPB = aRS.aOs & ~aRS.aPB;
    aRS.aPv = aRS.aOI | aRS.aQi;
    aRS.aPv = aRS.aOQ & aRS.aPv;
    aRS.aPv = aRS.aQR ^ aRS.aPv;
    aRS.aPU = aRS.aPv ^ aRS.aPU;
    aRS.aPE = aRS.aPU ^ aRS.aPE;
    // aOH takes in the aPE result, and aPE is then reused for aOX ^ aOH, so it must be read after
    // aOH is updated.
    aRS.aOH = aRS.aPE ^ aRS.aOH;
    aRS.aPE = aRS.aOX ^ aRS.aOH;
    aRS.aPV = aRS.aOH | aRS.aPV;
    aRS.aPV = aRS.aPz ^ aRS.aPV;

    // aPz must take aPV & ~aQv before aPV is replaced by aQv & ~aPV. The two results never share a
    // set bit: for example, aPV = 1100 and aQv = 1010 give 0100 and 0010.
    aRS.aPz = aRS.aPV & ~aRS.aQv;
    aRS.aPV = aRS.aQv & ~aRS.aPV;

    aRS.aQn = aRS.aQn & ~aRS.aOH;
    aRS.aQn = aRS.aQk ^ aRS.aQn;

    aRS.aPz = aRS.aQn ^ aRS.aPz;
    aRS.aOM = aRS.aPz ^ aRS.aOM;
    aRS.aPV = aRS.aQn ^ aRS.aPV;
    aRS.aQX = aRS.aPV ^ aRS.aQX;
 
    aRS.aQT = aRS.aQT & ~aRS.aOH;
    aRS.aQT = aRS.aPL ^ aRS.aQT;
    // aQT and aPL follow the same split as aPz and aPV. The first AND-NOT reads aQT before the
    // second overwrites it.
    aRS.aPL = aRS.aQT & ~aRS.aQv;
    aRS.aQT = aRS.aQv & ~aRS.aQT;
    aRS.aPV = aRS.aOX & ~aRS.aOH;

    // aQn and aPz receive the same value, aPV & ~aOP, and later take different paths.
    aRS.aQn = aRS.aPV & ~aRS.aOP;
    aRS.aPz = aRS.aPV & ~aRS.aOP;
    aRS.aQk = aRS.aOX & aRS.aOH;
    aRS.aPU = aRS.aOH & ~aRS.aQk;

    aRS.aPv = aRS.aOP | aRS.aPU;
 
    // (aOH | aOX) & ~aOH leaves exactly aOX & ~aOH.
    aRS.aQR = aRS.aOH | aRS.aOX;
    aRS.aQR = aRS.aQR & ~aRS.aOH;

    aRS.aQh = aRS.aOH | aRS.aQh;
    aRS.aQh = aRS.aQu ^ aRS.aQh;

    aRS.aPL = aRS.aQh ^ aRS.aPL;
    aRS.aPo = aRS.aPL ^ aRS.aPo;
    aRS.aQT = aRS.aQh ^ aRS.aQT;
    aRS.aPe = aRS.aQT ^ aRS.aPe;

    aRS.aQT = aRS.aOH & ~aRS.aOX;

    aRS.aQw = aRS.aOI ^ aRS.aQw;
    aRS.aPu = aRS.aQw ^ aRS.aPu;
    aRS.aPu = aRS.aPu & ~aRS.aOQ;
    aRS.aPu = aRS.aRa ^ aRS.aPu;
    aRS.aPu = aRS.aOY & aRS.aPu;
    aRS.aPu = aRS.aQP ^ aRS.aPu;
    // aPn takes in the result built from aQw, aRa, aQP and aOY. The long section that follows
    // weighs the new aPn against aOt, aOJ, aOB and aOl.
    aRS.aPn = aRS.aPu ^ aRS.aPn;
    aRS.aPu = aRS.aOJ | aRS.aPn;
 
    aRS.aQP = aRS.aOt & ~aRS.aPn;

    aRS.aRa = aRS.aOt & ~aRS.aPn;
    aRS.aQw = aRS.aOt & aRS.aPn;
    aRS.aQw = aRS.aOJ & ~aRS.aQw;
 
    aRS.aQH = aRS.aPn ^ aRS.aQH;
    aRS.aQh = aRS.aPn & ~aRS.aOB;
    aRS.aPL = aRS.aOt & aRS.aQh;
    // aPn & ~(aPn & ~aOB) reduces to aPn & aOB, so aQu keeps the bits of aPn that aOB also has.
    aRS.aQu = aRS.aPn & ~aRS.aQh;
    aRS.aQo = aRS.aOJ & ~aRS.aQu;
    aRS.aPS = aRS.aOt & ~aRS.aQh;
    // aQh ^ (aOt & ~aQh) reduces to aQh | aOt, because the two operands share no set bits.
    aRS.aPS = aRS.aQh ^ aRS.aPS;
    aRS.aPt = aRS.aPn & aRS.aOB;
    aRS.aPN = aRS.aPt ^ aRS.aOt;
    aRS.aPu = aRS.aPN ^ aRS.aPu;
 
    aRS.aPN = aRS.aPN & aRS.aOJ;
    aRS.aRi = aRS.aOt & aRS.aPn;
    aRS.aRk = aRS.aOt & ~aRS.aPn;
    aRS.aRk = aRS.aRk & aRS.aOJ;
    aRS.aRk = aRS.aQO ^ aRS.aRk;
    aRS.aRk = aRS.aOl & ~aRS.aRk;
    aRS.aQO = aRS.aOt & ~aRS.aPn;
    aRS.aQO = aRS.aQh ^ aRS.aQO;

    aRS.aQh = aRS.aOt & aRS.aPn;
    aRS.aQh = aRS.aPt ^ aRS.aQh;
    aRS.aQq = aRS.aQh & aRS.aOJ;
    aRS.aPX = aRS.aQh & ~aRS.aOJ;
    aRS.aPX = aRS.aQh ^ aRS.aPX;
    aRS.aPX = aRS.aOl & aRS.aPX;
    aRS.aPX = aRS.aOR | aRS.aPX;

    aRS.aQh = aRS.aOt & aRS.aPn;
    aRS.aQN = aRS.aOt & ~aRS.aPn;
    aRS.aQN = aRS.aPt ^ aRS.aQN;
    aRS.aQN = aRS.aQN & aRS.aOJ;
    aRS.aQN = aRS.aQH ^ aRS.aQN;
    aRS.aQN = aRS.aOl & aRS.aQN;

    aRS.aQH = aRS.aOB ^ aRS.aPn;
    aRS.aQh = aRS.aQH ^ aRS.aQh;
    aRS.aQh = aRS.aQh & ~aRS.aOJ;
    aRS.aQh = aRS.aQO ^ aRS.aQh;
    aRS.aPt = aRS.aOt & ~aRS.aQH;
    aRS.aPt = aRS.aPt & aRS.aOJ;
    aRS.aQP = aRS.aQH ^ aRS.aQP;
    aRS.aQq = aRS.aQP ^ aRS.aQq;

    aRS.aQq = aRS.aOl & aRS.aQq;
    aRS.aQq = aRS.aPu ^ aRS.aQq;

    aRS.aPN = aRS.aQH ^ aRS.aPN;
    aRS.aQK = aRS.aPN ^ aRS.aQK;
    aRS.aPN = aRS.aPn & ~aRS.aQk;
    aRS.aQH = aRS.aOB & ~aRS.aPn;
    aRS.aPu = aRS.aOJ & ~aRS.aQH;
    aRS.aPu = aRS.aQO ^ aRS.aPu;
    aRS.aPu = aRS.aOl & aRS.aPu;
    aRS.aRa = aRS.aQH ^ aRS.aRa;
    aRS.aQO = aRS.aOJ & ~aRS.aRa;
    aRS.aQO = aRS.aQu ^ aRS.aQO;
    aRS.aPu = aRS.aQO ^ aRS.aPu;
    aRS.aPu = aRS.aPu & ~aRS.aOR;
    aRS.aPu = aRS.aQq ^ aRS.aPu;
    // aPc takes in aPu here. aPc is later read against aOE and aOi, so this fold must come before
    // those reads.
    aRS.aPc = aRS.aPu ^ aRS.aPc;
    aRS.aRa = aRS.aOJ & ~aRS.aRa;
    aRS.aRa = aRS.aPS ^ aRS.aRa;
    aRS.aRk = aRS.aRa ^ aRS.aRk;
    aRS.aRa = aRS.aQH | aRS.aPn;
    aRS.aRi = aRS.aRa ^ aRS.aRi;
    aRS.aQw = aRS.aRi ^ aRS.aQw;
    aRS.aQw = aRS.aOl & aRS.aQw;
    aRS.aQw = aRS.aQo ^ aRS.aQw;
    aRS.aQw = aRS.aQw | aRS.aOR;
    aRS.aQw = aRS.aQK ^ aRS.aQw;
    // aQw ends its chain with an XOR by aOG. This value is read later by the aPY, aRj and aPO
    // steps.
    aRS.aQw = aRS.aQw ^ aRS.aOG;
    aRS.aPL = aRS.aRa ^ aRS.aPL;
    aRS.aPt = aRS.aPL ^ aRS.aPt;
    aRS.aQN = aRS.aPt ^ aRS.aQN;
    aRS.aQN = aRS.aQN & ~aRS.aOR;
    aRS.aQN = aRS.aRk ^ aRS.aQN;
    // aPg takes in the new aQN by XOR. The block that follows the aOe update reads this aPg.
    aRS.aPg = aRS.aQN ^ aRS.aPg;
    aRS.aQN = aRS.aOt & aRS.aQH;
    aRS.aQN = aRS.aQH ^ aRS.aQN;
    aRS.aQN = aRS.aOl & ~aRS.aQN;
    aRS.aQN = aRS.aQh ^ aRS.aQN;
    aRS.aPX = aRS.aQN ^ aRS.aPX;
    // aOK takes in aPX here and is later read against aOu and aOe.
    aRS.aOK = aRS.aPX ^ aRS.aOK;
    aRS.aQi = aRS.aQi & ~aRS.aOI;
    aRS.aQi = aRS.aPm ^ aRS.aQi;
    aRS.aQi = aRS.aQi & aRS.aOQ;
    aRS.aQi = aRS.aOk | aRS.aQi;
    aRS.aQi = aRS.aPx ^ aRS.aQi;
    aRS.aPB = aRS.aQi ^ aRS.aPB;
    aRS.aPh = aRS.aPB ^ aRS.aPh;
    // aPh is updated just before this, and the new value is used straight away to clear bits of
    // aPa and to mask aPR.
    aRS.aPa = aRS.aPa & ~aRS.aPh;
    aRS.aPR = aRS.aPh & ~aRS.aPR;
    aRS.aPB = aRS.aOI | aRS.aPm;
    aRS.aPB = aRS.aOQ & ~aRS.aPB;
    aRS.aPr = aRS.aPB ^ aRS.aPr;
    aRS.aPr = aRS.aOs & aRS.aPr;
    aRS.aPr = aRS.aPl ^ aRS.aPr;
    // aPd takes in the aPr chain. aQQ is XORed with it, and a large group of fields is then built
    // from aPd, aOj, aOF and aQv.
    aRS.aPd = aRS.aPr ^ aRS.aPd;
    aRS.aQQ = aRS.aPd ^ aRS.aQQ;
    aRS.aPr = aRS.aOj | aRS.aPd;
    // aPl and aPr both start from aOF | (aOj | aPd). aPl is widened by aQv before aPr is rebuilt,
    // since both read the same aPr.
    aRS.aPl = aRS.aOF | aRS.aPr;
    aRS.aPl = aRS.aQv | aRS.aPl;
    aRS.aPr = aRS.aOF | aRS.aPr;
    aRS.aPB = aRS.aPd & ~aRS.aOj;
    aRS.aQi = aRS.aPB & ~aRS.aOF;
    aRS.aPx = aRS.aPB & ~aRS.aQv;
    aRS.aPX = aRS.aPB ^ aRS.aOF;
    aRS.aPX = aRS.aPX ^ aRS.aQv;
    aRS.aQN = aRS.aPd & ~aRS.aPB;
    aRS.aQh = aRS.aQv | aRS.aQN;
    aRS.aQh = aRS.aPd ^ aRS.aQh;
    aRS.aQH = aRS.aQN ^ aRS.aOF;
    aRS.aQH = aRS.aQH & ~aRS.aQv;
    aRS.aQH = aRS.aRf ^ aRS.aQH;
    aRS.aPr = aRS.aQN ^ aRS.aPr;
    aRS.aPr = aRS.aPr & ~aRS.aQv;
    aRS.aPr = aRS.aPd ^ aRS.aPr;
    aRS.aQN = aRS.aPB & ~aRS.aOF;
    aRS.aRf = aRS.aOF | aRS.aPB;
    aRS.aPC = aRS.aRf ^ aRS.aPC;
    aRS.aRf = aRS.aPd & ~aRS.aOF;
    aRS.aRk = aRS.aPd & aRS.aOj;
    aRS.aPt = aRS.aOj ^ aRS.aPd;
    aRS.aPL = aRS.aPt & ~aRS.aOF;
    aRS.aPL = aRS.aRk ^ aRS.aPL;
    aRS.aRj = aRS.aPL ^ aRS.aRj;
    aRS.aPL = aRS.aPt & ~aRS.aOF;
    aRS.aPL = aRS.aPB ^ aRS.aPL;
    aRS.aRf = aRS.aPt ^ aRS.aRf;
    aRS.aRf = aRS.aQv | aRS.aRf;
    // aPB is reassigned to aOj & ~aPd, replacing the aPd & ~aOj it held so far. The steps after
    // this read the new mask.
    aRS.aPB = aRS.aOj & ~aRS.aPd;
    aRS.aRk = aRS.aOF | aRS.aPB;
    aRS.aRk = aRS.aPt ^ aRS.aRk;
    aRS.aRf = aRS.aRk ^ aRS.aRf;
    aRS.aRk = aRS.aOF | aRS.aPB;
    aRS.aRk = aRS.aOj ^ aRS.aRk;
    aRS.aRa = aRS.aQv | aRS.aRk;
    aRS.aPx = aRS.aRk ^ aRS.aPx;
    aRS.aRk = aRS.aPB | aRS.aPd;
    aRS.aQK = aRS.aRk & ~aRS.aOF;
    aRS.aQE = aRS.aQK ^ aRS.aQE;
    aRS.aPl = aRS.aQK ^ aRS.aPl;
    aRS.aQK = aRS.aRk & ~aRS.aOF;
    aRS.aQK = aRS.aPd ^ aRS.aQK;
    aRS.aRa = aRS.aQK ^ aRS.aRa;
    aRS.aQK = aRS.aRk & ~aRS.aOF;
    aRS.aQK = aRS.aPt ^ aRS.aQK;
    aRS.aQK = aRS.aQv | aRS.aQK;
    aRS.aQN = aRS.aRk ^ aRS.aQN;
    aRS.aQK = aRS.aQN ^ aRS.aQK;
    aRS.aQN = aRS.aPB & ~aRS.aOF;
    aRS.aQN = aRS.aPt ^ aRS.aQN;
    aRS.aQN = aRS.aQv | aRS.aQN;
    aRS.aQN = aRS.aQQ ^ aRS.aQN;
    aRS.aQi = aRS.aPB ^ aRS.aQi;
    aRS.aQi = aRS.aQi ^ aRS.aQv;
    // aOf, aOD and aPG form a chain whose first steps read aOv, aOf and aOD before those fields
    // are rebuilt from aOq further down.
    aRS.aOf = aRS.aOv & ~aRS.aOf;
    aRS.aOD = aRS.aOf & ~aRS.aOD;
    aRS.aOD = aRS.aOL & ~aRS.aOD;
    aRS.aPG = aRS.aOD ^ aRS.aPG;
    aRS.aPG = aRS.aPG | aRS.aPp;
    aRS.aPG = aRS.aQd ^ aRS.aPG;
    // aOq takes in aPG and becomes the base for most values until aPD and aPp are produced.
    aRS.aOq = aRS.aPG ^ aRS.aOq;
    aRS.aPG = aRS.aOq & ~aRS.aQb;
    aRS.aPG = aRS.aPG & ~aRS.aOO;
    aRS.aQd = aRS.aOq & aRS.aOi;
    aRS.aQd = aRS.aOy ^ aRS.aQd;
    aRS.aOD = aRS.aOi ^ aRS.aOq;
    aRS.aOL = aRS.aOq & ~aRS.aQm;
    aRS.aOL = aRS.aQm ^ aRS.aOL;
    aRS.aOL = aRS.aOL | aRS.aOO;
    aRS.aOf = aRS.aOq & aRS.aOi;
    aRS.aOf = aRS.aPw ^ aRS.aOf;
    aRS.aPw = aRS.aOq & ~aRS.aQU;
    aRS.aPw = aRS.aQm ^ aRS.aPw;
    aRS.aOv = aRS.aPw | aRS.aOO;
    aRS.aOv = aRS.aOD ^ aRS.aOv;
    aRS.aPw = aRS.aPw | aRS.aOO;
    aRS.aPw = aRS.aOf ^ aRS.aPw;
    aRS.aPw = aRS.aOG | aRS.aPw;
    aRS.aOf = aRS.aOq & ~aRS.aOy;
    aRS.aOf = aRS.aPY ^ aRS.aOf;
    aRS.aOL = aRS.aOf ^ aRS.aOL;
    aRS.aQe = aRS.aOq & aRS.aQe;
    aRS.aQe = aRS.aOO | aRS.aQe;
    aRS.aOf = aRS.aOq & ~aRS.aOi;
    aRS.aOf = aRS.aQU ^ aRS.aOf;
    aRS.aQe = aRS.aOf ^ aRS.aQe;
    aRS.aPw = aRS.aQe ^ aRS.aPw;
    aRS.aQD = aRS.aOq & ~aRS.aQD;
    aRS.aQD = aRS.aQb ^ aRS.aQD;
    aRS.aPG = aRS.aQD ^ aRS.aPG;
    aRS.aQD = aRS.aOq & ~aRS.aQU;
    aRS.aQD = aRS.aQD & ~aRS.aOO;
    aRS.aQD = aRS.aQd ^ aRS.aQD;
    aRS.aQD = aRS.aQD & ~aRS.aOG;
    aRS.aQD = aRS.aOv ^ aRS.aQD;
    aRS.aQU = aRS.aOq & aRS.aQU;
    aRS.aQU = aRS.aQm ^ aRS.aQU;
    aRS.aPD = aRS.aQU ^ aRS.aPD;
    aRS.aPD = aRS.aOG | aRS.aPD;
    aRS.aPD = aRS.aOL ^ aRS.aPD;
    aRS.aOL = aRS.aPk & ~aRS.aPD;
    aRS.aOL = aRS.aPw ^ aRS.aOL;
    // aPp takes in aOL. The block through aOo combines the new aPp with aOJ, aOR, aPh and aOZ.
    aRS.aPp = aRS.aOL ^ aRS.aPp;
    aRS.aOL = aRS.aOJ & ~aRS.aPp;
    aRS.aQm = aRS.aOR & ~aRS.aOL;
    aRS.aOv = aRS.aOL ^ aRS.aOR;
    aRS.aOv = aRS.aOv & ~aRS.aPh;
    aRS.aQd = aRS.aOR & aRS.aOL;
    aRS.aQd = aRS.aQd & ~aRS.aPh;
    aRS.aQd = aRS.aOL ^ aRS.aQd;
    aRS.aQb = aRS.aOJ & ~aRS.aOL;
    aRS.aQe = aRS.aOR & ~aRS.aQb;
    aRS.aQe = aRS.aQb ^ aRS.aQe;
    aRS.aQb = aRS.aOR & ~aRS.aQb;
    aRS.aQb = aRS.aPh | aRS.aQb;
    aRS.aOf = aRS.aOR & ~aRS.aOL;
    aRS.aPY = aRS.aPp ^ aRS.aOJ;
    aRS.aOD = aRS.aOR & aRS.aPY;
    aRS.aOD = aRS.aOL ^ aRS.aOD;
    aRS.aQQ = aRS.aOR & aRS.aPY;
    aRS.aPt = aRS.aPY ^ aRS.aOR;
    aRS.aPt = aRS.aPt & ~aRS.aPh;
    aRS.aQm = aRS.aPY ^ aRS.aQm;
    aRS.aQb = aRS.aQm ^ aRS.aQb;
    aRS.aPY = aRS.aOR & ~aRS.aPY;
    aRS.aPY = aRS.aOL ^ aRS.aPY;
    aRS.aPa = aRS.aPY ^ aRS.aPa;
    aRS.aPa = aRS.aOZ & ~aRS.aPa;
    aRS.aPY = aRS.aPp & aRS.aOJ;
    aRS.aPY = aRS.aOR & aRS.aPY;
    aRS.aPY = aRS.aOJ ^ aRS.aPY;
    aRS.aPY = aRS.aPh | aRS.aPY;
    aRS.aOL = aRS.aOR & ~aRS.aPp;
    aRS.aPY = aRS.aOL ^ aRS.aPY;
    aRS.aQy = aRS.aPp & ~aRS.aQy;
    aRS.aQy = aRS.aPq ^ aRS.aQy;
    aRS.aOq = aRS.aQy ^ aRS.aOq;
    aRS.aRm = aRS.aRm & ~aRS.aPp;
    aRS.aRm = aRS.aPM ^ aRS.aRm;
    // aOI takes in the aRm chain here, so every later read of aOI, including the aPm group below,
    // sees the new value.
    aRS.aOI = aRS.aRm ^ aRS.aOI;
    aRS.aRm = aRS.aPp | aRS.aOJ;
    aRS.aQs = aRS.aRm ^ aRS.aQs;
    aRS.aQy = aRS.aPh & ~aRS.aQs;
    aRS.aQy = aRS.aQe ^ aRS.aQy;
    aRS.aQy = aRS.aOZ & ~aRS.aQy;
    aRS.aQs = aRS.aPh | aRS.aQs;
    aRS.aPq = aRS.aPh & ~aRS.aRm;
    aRS.aPq = aRS.aQm ^ aRS.aPq;
    aRS.aPq = aRS.aOZ & aRS.aPq;
    aRS.aQm = aRS.aOR & aRS.aPp;
    aRS.aQl = aRS.aPp & ~aRS.aQl;
    aRS.aQl = aRS.aPM ^ aRS.aQl;
    // aOE takes in aQl. The next assignments derive aQl, aPM, aOL, aRk, aQo, aRi and aPS from aOE
    // together with aPc or aOM, and several of these are read again in the aQf block.
    aRS.aOE = aRS.aQl ^ aRS.aOE;
    aRS.aQl = aRS.aPc & aRS.aOE;
    aRS.aPM = aRS.aOM ^ aRS.aOE;
    aRS.aOL = aRS.aOM & aRS.aOE;
    aRS.aRk = aRS.aOM & ~aRS.aOE;
    aRS.aQo = aRS.aOE | aRS.aRk;
    aRS.aRi = aRS.aOE & ~aRS.aOM;
    aRS.aPS = aRS.aOE | aRS.aOM;
    aRS.aPu = aRS.aOR & ~aRS.aPp;
    aRS.aPu = aRS.aPp ^ aRS.aPu;
    aRS.aQq = aRS.aPu & ~aRS.aPh;
    aRS.aRg = aRS.aPp & aRS.aRg;
    aRS.aRg = aRS.aOw ^ aRS.aRg;
    aRS.aOS = aRS.aRg ^ aRS.aOS;
    aRS.aQx = aRS.aPp ^ aRS.aQx;
    aRS.aPR = aRS.aQx ^ aRS.aPR;
    aRS.aPt = aRS.aQx ^ aRS.aPt;
    aRS.aPt = aRS.aOZ & aRS.aPt;
    aRS.aPt = aRS.aPR ^ aRS.aPt;
    aRS.aPR = aRS.aPp & ~aRS.aOJ;
    aRS.aQQ = aRS.aPR ^ aRS.aQQ;
    aRS.aOv = aRS.aQQ ^ aRS.aOv;
    aRS.aPa = aRS.aOv ^ aRS.aPa;
    aRS.aQz = aRS.aPR ^ aRS.aQz;
    aRS.aQz = aRS.aQz & ~aRS.aPh;
    aRS.aQz = aRS.aOD ^ aRS.aQz;
    aRS.aQz = aRS.aOZ & aRS.aQz;
    aRS.aQz = aRS.aQd ^ aRS.aQz;
    aRS.aQz = aRS.aPP | aRS.aQz;
    aRS.aQm = aRS.aPR ^ aRS.aQm;
    aRS.aQm = aRS.aOZ & ~aRS.aQm;
    aRS.aQm = aRS.aQb ^ aRS.aQm;
    aRS.aQz = aRS.aQm ^ aRS.aQz;
    aRS.aOm = aRS.aQz ^ aRS.aOm;
    aRS.aQz = aRS.aOR & aRS.aPR;
    aRS.aQz = aRS.aPR ^ aRS.aQz;
    aRS.aQz = aRS.aQz & ~aRS.aPh;
    aRS.aQz = aRS.aRm ^ aRS.aQz;
    aRS.aQy = aRS.aQz ^ aRS.aQy;
    aRS.aQy = aRS.aQy & ~aRS.aPP;
    aRS.aQy = aRS.aPa ^ aRS.aQy;
    aRS.aQy = aRS.aQy ^ aRS.aPk;
    aRS.aOf = aRS.aPR ^ aRS.aOf;
    aRS.aQq = aRS.aOf ^ aRS.aQq;
    aRS.aPq = aRS.aQq ^ aRS.aPq;
    aRS.aPR = aRS.aOJ | aRS.aPR;
    aRS.aQq = aRS.aPR ^ aRS.aOR;
    aRS.aQq = aRS.aQq & ~aRS.aPh;
    aRS.aQq = aRS.aPu ^ aRS.aQq;
    aRS.aQq = aRS.aOZ & ~aRS.aQq;
    aRS.aQq = aRS.aPY ^ aRS.aQq;
    aRS.aQq = aRS.aPP | aRS.aQq;
    aRS.aQq = aRS.aPt ^ aRS.aQq;
    aRS.aPm = aRS.aQq ^ aRS.aPm;
    // aPm has just taken in aQq, and aPm ^ (aOI | aPm) reduces to aOI & ~aPm. Soon after, aPt, aPu
    // and aPa each get the mirror value aPm & ~aOI.
    aRS.aQq = aRS.aOI | aRS.aPm;
    aRS.aQq = aRS.aPm ^ aRS.aQq;
    aRS.aPt = aRS.aPm & ~aRS.aOI;
    aRS.aPY = aRS.aPm & ~aRS.aQw;
    aRS.aPu = aRS.aPm & ~aRS.aOI;
    aRS.aOf = aRS.aOI | aRS.aPm;
    aRS.aPa = aRS.aPm & ~aRS.aOI;
    aRS.aPR = aRS.aOR & aRS.aPR;
    aRS.aPR = aRS.aRm ^ aRS.aPR;
    aRS.aQs = aRS.aPR ^ aRS.aQs;
    aRS.aQs = aRS.aOZ & aRS.aQs;
    aRS.aPR = aRS.aPh | aRS.aPR;
    aRS.aPR = aRS.aQe ^ aRS.aPR;
    aRS.aQs = aRS.aPR ^ aRS.aQs;
    aRS.aQs = aRS.aQs & ~aRS.aPP;
    aRS.aQs = aRS.aPq ^ aRS.aQs;
    aRS.aOo = aRS.aQs ^ aRS.aOo;
    aRS.aPD = aRS.aPD & ~aRS.aPk;
    aRS.aPD = aRS.aPw ^ aRS.aPD;
    // aPf takes in aPD. The assignments through aOi derive their values from aPf together with
    // aOH, aOX, aOP, aQk and aPE.
    aRS.aPf = aRS.aPD ^ aRS.aPf;
    aRS.aPD = aRS.aOH ^ aRS.aPf;
    aRS.aPD = aRS.aPD & ~aRS.aOP;
    aRS.aPw = aRS.aPf & aRS.aQk;
    aRS.aPw = aRS.aPw & ~aRS.aOP;
    aRS.aQs = aRS.aPf & aRS.aQT;
    aRS.aQs = aRS.aPE ^ aRS.aQs;
    aRS.aQs = aRS.aQs & ~aRS.aOP;
    aRS.aPq = aRS.aPf & aRS.aPE;
    aRS.aPq = aRS.aPE ^ aRS.aPq;
    aRS.aPR = aRS.aPf & ~aRS.aOH;
    aRS.aPR = aRS.aPR & aRS.aOP;
    aRS.aQe = aRS.aPf & ~aRS.aOX;
    aRS.aQn = aRS.aQe ^ aRS.aQn;
    aRS.aQn = aRS.aPn & aRS.aQn;
    aRS.aQe = aRS.aPf & ~aRS.aOX;
    aRS.aQe = aRS.aPU ^ aRS.aQe;
    aRS.aQs = aRS.aQe ^ aRS.aQs;
    aRS.aQn = aRS.aQs ^ aRS.aQn;
    aRS.aQn = aRS.aQn | aRS.aOl;
    aRS.aQs = aRS.aPV ^ aRS.aPf;
    aRS.aQs = aRS.aQs ^ aRS.aOP;
    aRS.aQe = aRS.aPf & ~aRS.aOH;
    aRS.aQe = aRS.aOH ^ aRS.aQe;
    aRS.aRm = aRS.aQe & ~aRS.aOP;
    aRS.aRm = aRS.aPE ^ aRS.aRm;
    aRS.aQe = aRS.aOP | aRS.aQe;
    aRS.aQe = aRS.aPf ^ aRS.aQe;
    aRS.aQe = aRS.aPn & aRS.aQe;
    aRS.aQe = aRS.aRm ^ aRS.aQe;
    aRS.aQn = aRS.aQe ^ aRS.aQn;
    // aOg takes in the aQn result here, and the next several assignments read this new aOg.
    aRS.aOg = aRS.aQn ^ aRS.aOg;
    aRS.aQn = aRS.aOg & ~aRS.aQX;
    aRS.aQe = aRS.aOg & ~aRS.aQX;
    aRS.aRm = aRS.aRk & aRS.aOg;
    aRS.aRm = aRS.aOo | aRS.aRm;
    aRS.aQz = aRS.aOg & ~aRS.aQX;
    aRS.aQz = aRS.aOg ^ aRS.aQz;
    aRS.aQm = aRS.aPM & ~aRS.aOg;
    aRS.aQb = aRS.aOg & ~aRS.aRi;
    aRS.aQb = aRS.aQb & ~aRS.aOo;
    aRS.aQd = aRS.aPf & ~aRS.aOH;
    aRS.aQd = aRS.aQk ^ aRS.aQd;
    aRS.aPz = aRS.aQd ^ aRS.aPz;
    aRS.aPz = aRS.aPn & aRS.aPz;
    aRS.aQd = aRS.aPf & aRS.aQk;
    aRS.aQd = aRS.aPE ^ aRS.aQd;
    aRS.aOD = aRS.aPf & aRS.aOX;
    aRS.aPR = aRS.aOD ^ aRS.aPR;
    aRS.aPR = aRS.aPn & aRS.aPR;
    aRS.aPR = aRS.aPw ^ aRS.aPR;
    aRS.aPR = aRS.aOl | aRS.aPR;
    aRS.aOD = aRS.aOP | aRS.aOD;
    aRS.aOD = aRS.aPq ^ aRS.aOD;
    aRS.aPz = aRS.aOD ^ aRS.aPz;
    aRS.aPV = aRS.aPf & aRS.aPV;
    aRS.aPV = aRS.aOH ^ aRS.aPV;
    aRS.aPv = aRS.aPV ^ aRS.aPv;
    aRS.aPv = aRS.aPn & ~aRS.aPv;
    aRS.aQT = aRS.aQT ^ aRS.aPf;
    aRS.aPV = aRS.aPf & ~aRS.aQk;
    aRS.aPV = aRS.aQR ^ aRS.aPV;
    aRS.aPV = aRS.aOP & ~aRS.aPV;
    aRS.aPV = aRS.aQd ^ aRS.aPV;
    aRS.aPN = aRS.aPV ^ aRS.aPN;
    aRS.aPR = aRS.aPN ^ aRS.aPR;
    // aOi takes in aPR. The fields that follow are built from aOi, aOE and aPc.
    aRS.aOi = aRS.aPR ^ aRS.aOi;
    aRS.aPR = aRS.aOq & aRS.aOi;
    aRS.aPN = aRS.aOi & aRS.aOE;
    aRS.aPV = aRS.aPc & aRS.aPN;
    aRS.aQl = aRS.aPN ^ aRS.aQl;
    aRS.aQR = aRS.aOi & ~aRS.aOE;
    aRS.aOD = aRS.aOi & ~aRS.aQR;
    aRS.aPq = aRS.aPc & ~aRS.aOD;
    aRS.aPw = aRS.aPc & ~aRS.aQR;
    aRS.aOv = aRS.aPc & aRS.aQR;
    aRS.aQQ = aRS.aPc & aRS.aQR;
    aRS.aQx = aRS.aPc & aRS.aQR;
    aRS.aQx = aRS.aOE ^ aRS.aQx;
    aRS.aPV = aRS.aQR ^ aRS.aPV;
    aRS.aRg = aRS.aPc & aRS.aQR;
    aRS.aQR = aRS.aPc & ~aRS.aQR;
    aRS.aQR = aRS.aOE ^ aRS.aQR;
    aRS.aOw = aRS.aPc & ~aRS.aOi;
    aRS.aOw = aRS.aOi ^ aRS.aOw;
    aRS.aQO = aRS.aOE ^ aRS.aOi;
    aRS.aPw = aRS.aQO ^ aRS.aPw;
    aRS.aQu = aRS.aPc & ~aRS.aQO;
    aRS.aQu = aRS.aPN ^ aRS.aQu;
    aRS.aPN = aRS.aPc & aRS.aQO;
    aRS.aPN = aRS.aOD ^ aRS.aPN;
    aRS.aOD = aRS.aOE | aRS.aOi;
    aRS.aRg = aRS.aOD ^ aRS.aRg;
    aRS.aPq = aRS.aOD ^ aRS.aPq;
    aRS.aQP = aRS.aPc & ~aRS.aOi;
    aRS.aQP = aRS.aQO ^ aRS.aQP;
    aRS.aPF = aRS.aPc & ~aRS.aOi;
    aRS.aPF = aRS.aOD ^ aRS.aPF;
    aRS.aOD = aRS.aOE & ~aRS.aOi;
    aRS.aQV = aRS.aPc & aRS.aOD;
    aRS.aQQ = aRS.aOD ^ aRS.aQQ;
    aRS.aQL = aRS.aOD | aRS.aOi;
    aRS.aQC = aRS.aPc & aRS.aQL;
    aRS.aQC = aRS.aQO ^ aRS.aQC;
    aRS.aQF = aRS.aPc & aRS.aQL;
    aRS.aQF = aRS.aOE ^ aRS.aQF;
    aRS.aRc = aRS.aPf & ~aRS.aPU;
    aRS.aRc = aRS.aPE ^ aRS.aRc;
    aRS.aRc = aRS.aOP | aRS.aRc;
    aRS.aRc = aRS.aQd ^ aRS.aRc;
    aRS.aPv = aRS.aRc ^ aRS.aPv;
    aRS.aPv = aRS.aPv & ~aRS.aOl;
    aRS.aPv = aRS.aPz ^ aRS.aPv;
    // aOu takes in aPv. aPv is then rebuilt as aOK ^ (aOu & ~aOK), which equals aOK | aOu because
    // the two operands share no set bits.
    aRS.aOu = aRS.aPv ^ aRS.aOu;
    aRS.aPv = aRS.aOu & ~aRS.aOK;
    aRS.aPv = aRS.aOK ^ aRS.aPv;
    aRS.aPz = aRS.aOu & ~aRS.aOK;
    aRS.aRc = aRS.aOK ^ aRS.aOu;
    aRS.aQd = aRS.aOu & aRS.aOK;

    aRS.aPU = aRS.aPf & ~aRS.aPU;
    aRS.aPU = aRS.aQk ^ aRS.aPU;
    aRS.aPD = aRS.aPU ^ aRS.aPD;
    aRS.aPU = aRS.aPn & ~aRS.aPD;
    aRS.aPU = aRS.aQs ^ aRS.aPU;
    aRS.aPD = aRS.aPn & aRS.aPD;
    aRS.aQs = aRS.aOX ^ aRS.aPf;
    aRS.aQs = aRS.aQs & ~aRS.aOP;
    aRS.aQs = aRS.aQT ^ aRS.aQs;
    aRS.aPD = aRS.aQs ^ aRS.aPD;
    aRS.aPD = aRS.aPD & ~aRS.aOl;
    aRS.aPD = aRS.aPU ^ aRS.aPD;
    // aOA takes in aPD. The next block combines aOA with aPm and aOI.
    aRS.aOA = aRS.aPD ^ aRS.aOA;
    aRS.aPD = aRS.aPm | aRS.aOA;
    aRS.aPa = aRS.aPD ^ aRS.aPa;
    aRS.aPU = aRS.aPD & ~aRS.aPm;
    aRS.aPU = aRS.aOI | aRS.aPU;
    aRS.aQs = aRS.aOA & aRS.aPm;
    aRS.aQT = aRS.aOI | aRS.aQs;
    aRS.aQT = aRS.aPD ^ aRS.aQT;
    aRS.aQk = aRS.aOI | aRS.aQs;
    aRS.aPE = aRS.aPm & ~aRS.aQs;
    aRS.aQG = aRS.aPE ^ aRS.aOI;
    aRS.aPu = aRS.aOA ^ aRS.aPu;
    aRS.aPI = aRS.aOA ^ aRS.aPm;
    aRS.aPH = aRS.aOI | aRS.aPI;
    aRS.aPH = aRS.aQs ^ aRS.aPH;
    aRS.aQc = aRS.aPI & ~aRS.aOI;
    aRS.aQc = aRS.aPD ^ aRS.aQc;
    aRS.aPD = aRS.aOA & ~aRS.aPm;
    aRS.aQk = aRS.aPD ^ aRS.aQk;
    aRS.aPi = aRS.aPD & ~aRS.aOI;
    aRS.aPi = aRS.aPm ^ aRS.aPi;
    aRS.aQt = aRS.aPD & ~aRS.aOI;
    aRS.aPD = aRS.aPD & ~aRS.aOI;
    aRS.aPD = aRS.aPI ^ aRS.aPD;
    aRS.aPO = aRS.aQU ^ aRS.aPO;
    aRS.aPO = aRS.aOG | aRS.aPO;
    aRS.aPO = aRS.aPG ^ aRS.aPO;
    aRS.aPG = aRS.aPk & ~aRS.aPO;
    aRS.aPG = aRS.aQD ^ aRS.aPG;
    // aPb takes in aPG and is then read by each of the aQM, aPy, aQY, aQS, aPA, aRd, aOr and aQZ
    // chains.
    aRS.aPb = aRS.aPG ^ aRS.aPb;
    aRS.aQM = aRS.aPb | aRS.aQM;
    aRS.aQM = aRS.aPZ ^ aRS.aQM;
    aRS.aQM = aRS.aQI | aRS.aQM;
    aRS.aPy = aRS.aPb | aRS.aPy;
    aRS.aPy = aRS.aQB ^ aRS.aPy;
    aRS.aQY = aRS.aPb | aRS.aQY;
    aRS.aQY = aRS.aPs ^ aRS.aQY;
    aRS.aQY = aRS.aQY & ~aRS.aQI;
    aRS.aQS = aRS.aQS & ~aRS.aPb;
    aRS.aQS = aRS.aQa ^ aRS.aQS;
    aRS.aPA = aRS.aPb | aRS.aPA;
    aRS.aPA = aRS.aQg ^ aRS.aPA;
    aRS.aPA = aRS.aQI | aRS.aPA;
    aRS.aPA = aRS.aQS ^ aRS.aPA;
    // aOs takes in aPA, and aPA is immediately rebuilt as aOs | aOI.
    aRS.aOs = aRS.aPA ^ aRS.aOs;
    aRS.aPA = aRS.aOs | aRS.aOI;
    aRS.aQS = aRS.aOf & ~aRS.aOs;
    aRS.aRd = aRS.aPb | aRS.aRd;
    aRS.aRd = aRS.aRl ^ aRS.aRd;
    aRS.aQM = aRS.aRd ^ aRS.aQM;
    // aOe takes in aQM. Right after, aRd, aRl, aPs, aQB and aPZ each start from the same aPg &
    // ~aOe value.
    aRS.aOe = aRS.aQM ^ aRS.aOe;
    aRS.aQM = aRS.aOK & ~aRS.aOe;
    aRS.aQM = aRS.aOm & ~aRS.aQM;
    aRS.aRd = aRS.aPg & ~aRS.aOe;
    aRS.aRl = aRS.aPg & ~aRS.aOe;
    aRS.aQg = aRS.aPg & aRS.aOe;
    aRS.aQa = aRS.aPg & aRS.aOe;
    aRS.aQa = aRS.aOI & ~aRS.aQa;
    aRS.aPs = aRS.aPg & ~aRS.aOe;
    aRS.aPz = aRS.aOe & aRS.aPz;
    aRS.aRc = aRS.aRc & ~aRS.aOe;
    aRS.aQB = aRS.aPg & ~aRS.aOe;
    aRS.aQB = aRS.aQB & aRS.aOI;
    aRS.aPZ = aRS.aPg & ~aRS.aOe;
    aRS.aOr = aRS.aOr & ~aRS.aPb;
    aRS.aOr = aRS.aRb ^ aRS.aOr;
    aRS.aOr = aRS.aQI | aRS.aOr;
    aRS.aOr = aRS.aPy ^ aRS.aOr;
    aRS.aOO = aRS.aOr ^ aRS.aOO;
    aRS.aQZ = aRS.aQZ & ~aRS.aPb;
    aRS.aQZ = aRS.aQA ^ aRS.aQZ;
    aRS.aQY = aRS.aQZ ^ aRS.aQY;
    // aQf takes in aQY. The block through aRm builds its values from aQf against aRi, aOM, aOg and
    // aOo.
    aRS.aQf = aRS.aQY ^ aRS.aQf;
    aRS.aQY = aRS.aQf & aRS.aRi;
    aRS.aQY = aRS.aQY & ~aRS.aOg;
    aRS.aQZ = aRS.aRi ^ aRS.aQf;
    aRS.aQZ = aRS.aOg | aRS.aQZ;
    aRS.aQA = aRS.aQf & aRS.aOM;
    aRS.aQA = aRS.aOL ^ aRS.aQA;
    aRS.aOL = aRS.aQA & ~aRS.aOg;
    aRS.aOr = aRS.aQf & aRS.aQo;
    aRS.aOr = aRS.aOg | aRS.aOr;
    aRS.aPy = aRS.aQf & ~aRS.aPS;
    aRS.aPy = aRS.aPM ^ aRS.aPy;
    aRS.aQm = aRS.aPy ^ aRS.aQm;
    aRS.aQm = aRS.aQm & ~aRS.aOo;
    aRS.aQm = aRS.aQY ^ aRS.aQm;
    aRS.aQY = aRS.aQf & ~aRS.aOM;
    aRS.aQY = aRS.aPM ^ aRS.aQY;
    aRS.aOr = aRS.aQY ^ aRS.aOr;
    aRS.aQY = aRS.aQf & aRS.aOM;
    aRS.aQY = aRS.aOM ^ aRS.aQY;
    aRS.aQY = aRS.aOg | aRS.aQY;
    aRS.aRk = aRS.aQf & aRS.aRk;
    aRS.aQZ = aRS.aRk ^ aRS.aQZ;
    aRS.aQZ = aRS.aQZ | aRS.aOo;
    aRS.aRk = aRS.aQf & aRS.aOM;
    aRS.aRk = aRS.aRi ^ aRS.aRk;
    aRS.aRk = aRS.aRk & ~aRS.aOg;
    aRS.aRk = aRS.aQA ^ aRS.aRk;
    aRS.aRk = aRS.aRk & ~aRS.aOo;
    aRS.aRk = aRS.aOr ^ aRS.aRk;
    aRS.aOr = aRS.aOg | aRS.aQf;
    aRS.aOr = aRS.aOo & aRS.aOr;
    aRS.aQA = aRS.aQf & ~aRS.aPM;
    aRS.aQA = aRS.aOM ^ aRS.aQA;
    aRS.aRb = aRS.aOg | aRS.aQA;
    aRS.aPG = aRS.aQf & ~aRS.aOM;
    aRS.aPG = aRS.aOg | aRS.aPG;
    aRS.aPG = aRS.aQA ^ aRS.aPG;
    aRS.aPS = aRS.aQf & ~aRS.aPS;
    aRS.aPS = aRS.aRi ^ aRS.aPS;
    aRS.aQA = aRS.aQf & aRS.aRi;
    aRS.aQA = aRS.aOE ^ aRS.aQA;
    aRS.aQA = aRS.aOg | aRS.aQA;
    aRS.aQA = aRS.aPy ^ aRS.aQA;
    aRS.aQb = aRS.aQA ^ aRS.aQb;
    aRS.aQA = aRS.aQf & ~aRS.aOE;
    aRS.aQA = aRS.aPM ^ aRS.aQA;
    aRS.aQY = aRS.aQA ^ aRS.aQY;
    aRS.aOr = aRS.aQY ^ aRS.aOr;
    aRS.aQY = aRS.aOo | aRS.aQY;
    aRS.aQY = aRS.aPG ^ aRS.aQY;
    aRS.aOL = aRS.aQA ^ aRS.aOL;
    aRS.aOL = aRS.aOL | aRS.aOo;
    aRS.aOL = aRS.aPS ^ aRS.aOL;
    aRS.aPS = aRS.aQf & ~aRS.aRi;
    aRS.aPS = aRS.aOM ^ aRS.aPS;
    aRS.aPS = aRS.aPS & ~aRS.aOg;
    aRS.aQZ = aRS.aPS ^ aRS.aQZ;
    aRS.aQo = aRS.aQf & aRS.aQo;
    aRS.aQo = aRS.aRi ^ aRS.aQo;
    aRS.aRb = aRS.aQo ^ aRS.aRb;
    aRS.aRm = aRS.aRb ^ aRS.aRm;
    aRS.aPk = aRS.aPO & ~aRS.aPk;
    aRS.aPk = aRS.aQD ^ aRS.aPk;
    // aON takes in aPk. The remainder of the method derives its values from aON together with aOx,
    // aOF, aPj and aOh.
    aRS.aON = aRS.aPk ^ aRS.aON;
    aRS.aRj = aRS.aON | aRS.aRj;
    aRS.aRj = aRS.aQH ^ aRS.aRj;
    aRS.aRj = aRS.aRj & aRS.aOV;
    aRS.aPr = aRS.aPr & ~aRS.aON;
    aRS.aPr = aRS.aQi ^ aRS.aPr;
    aRS.aPB = aRS.aON | aRS.aPB;
    aRS.aPB = aRS.aPX ^ aRS.aPB;
    aRS.aPX = aRS.aOx & ~aRS.aON;
    aRS.aQi = aRS.aOx & ~aRS.aPX;
    aRS.aQH = aRS.aOh | aRS.aQi;
    aRS.aPk = aRS.aOF | aRS.aQi;
    aRS.aQi = aRS.aOF | aRS.aQi;
    aRS.aQi = aRS.aPj & aRS.aQi;
    aRS.aQD = aRS.aPX & ~aRS.aOF;
    aRS.aQD = aRS.aPX ^ aRS.aQD;
    aRS.aQD = aRS.aPj & aRS.aQD;
    aRS.aRf = aRS.aRf & ~aRS.aON;
    aRS.aRf = aRS.aRa ^ aRS.aRf;
    aRS.aRj = aRS.aRf ^ aRS.aRj;
    // aOk takes in aRj. aRj is then rebuilt as aQw ^ (aOk | aQw), that is aOk & ~aQw, before being
    // masked by aPm into both aRf and aRj.
    aRS.aOk = aRS.aRj ^ aRS.aOk;
    aRS.aRj = aRS.aOk | aRS.aQw;
    aRS.aRj = aRS.aQw ^ aRS.aRj;
    aRS.aRf = aRS.aRj & aRS.aPm;
    aRS.aRj = aRS.aRj & aRS.aPm;
    aRS.aRa = aRS.aPm & ~aRS.aOk;
    aRS.aRa = aRS.aPe & ~aRS.aRa;
    aRS.aPO = aRS.aOk | aRS.aQw;
    aRS.aRb = aRS.aPO & ~aRS.aPm;
    aRS.aPO = aRS.aPm | aRS.aPO;
    aRS.aQo = aRS.aON ^ aRS.aOF;
    aRS.aQo = aRS.aPj & aRS.aQo;
    aRS.aRi = aRS.aON & ~aRS.aOF;
    aRS.aRi = aRS.aOx ^ aRS.aRi;
    aRS.aRi = aRS.aPj & ~aRS.aRi;
    aRS.aRi = aRS.aOx ^ aRS.aRi;
    aRS.aRi = aRS.aOh | aRS.aRi;
    aRS.aRi = aRS.aQD ^ aRS.aRi;
    aRS.aRi = aRS.aRi & ~aRS.aOp;
    aRS.aQE = aRS.aON | aRS.aQE;
    aRS.aQE = aRS.aPl ^ aRS.aQE;
    aRS.aQE = aRS.aOV & ~aRS.aQE;
    aRS.aQE = aRS.aPr ^ aRS.aQE;
    // aQJ takes in aQE. The following steps clear bits of aQZ, aQb and aQz, and widen aQm and aOL,
    // by aQJ before folding them into aOR, aOX and aQI.
    aRS.aQJ = aRS.aQE ^ aRS.aQJ;
    aRS.aQZ = aRS.aQZ & ~aRS.aQJ;
    aRS.aQZ = aRS.aOr ^ aRS.aQZ;
    aRS.aOR = aRS.aQZ ^ aRS.aOR;
    aRS.aQb = aRS.aQb & ~aRS.aQJ;
    aRS.aQb = aRS.aRm ^ aRS.aQb;
    aRS.aOX = aRS.aQb ^ aRS.aOX;
    aRS.aQb = aRS.aOg & ~aRS.aQJ;
    aRS.aQm = aRS.aQJ | aRS.aQm;
    aRS.aQm = aRS.aRk ^ aRS.aQm;
    aRS.aQI = aRS.aQm ^ aRS.aQI;
    aRS.aOL = aRS.aQJ | aRS.aOL;
    aRS.aOL = aRS.aQY ^ aRS.aOL;
    aRS.aOL = aRS.aOL ^ aRS.aOV;
    aRS.aQz = aRS.aQz & ~aRS.aQJ;
    aRS.aPC = aRS.aON | aRS.aPC;
    aRS.aPC = aRS.aQh ^ aRS.aPC;
    aRS.aPC = aRS.aPC & aRS.aOV;
    // aQh is rebuilt as aON ^ aOx after its earlier value was read into aPC just before.
    aRS.aQh = aRS.aON ^ aRS.aOx;
    aRS.aRh = aRS.aQh ^ aRS.aRh;
    aRS.aQY = aRS.aRh ^ aRS.aPj;
    aRS.aRh = aRS.aPj | aRS.aRh;
    aRS.aQm = aRS.aON & ~aRS.aOx;
    aRS.aRk = aRS.aQm ^ aRS.aOF;
    aRS.aRk = aRS.aRk ^ aRS.aPj;
    aRS.aPT = aRS.aQm ^ aRS.aPT;
    aRS.aQi = aRS.aPT ^ aRS.aQi;
    aRS.aQi = aRS.aQi & ~aRS.aOh;
    aRS.aRm = aRS.aQm & ~aRS.aOF;
    aRS.aQZ = aRS.aQm & ~aRS.aOF;
    aRS.aQZ = aRS.aPX ^ aRS.aQZ;
    aRS.aPk = aRS.aQm ^ aRS.aPk;
    aRS.aOr = aRS.aPj & ~aRS.aPk;
    aRS.aOr = aRS.aQZ ^ aRS.aOr;
    aRS.aQi = aRS.aOr ^ aRS.aQi;
    aRS.aPk = aRS.aPj & aRS.aPk;
    aRS.aOr = aRS.aON & ~aRS.aOF;
    aRS.aOr = aRS.aPX ^ aRS.aOr;
    aRS.aQo = aRS.aOr ^ aRS.aQo;
    aRS.aQo = aRS.aQo & ~aRS.aOh;
    aRS.aOr = aRS.aON & ~aRS.aOF;
    aRS.aOr = aRS.aPj & ~aRS.aOr;
    aRS.aQZ = aRS.aOF | aRS.aON;
    aRS.aQZ = aRS.aPX ^ aRS.aQZ;
    // The method ends here, so aQE and every other field keep the values last written, and the
    // next call to d starts from them.
    aRS.aQE = aRS.aQZ | aRS.aPj;
  }
}

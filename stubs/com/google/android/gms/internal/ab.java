/*
 * Stand-in for the state object of Play services' ads cipher (not served): the bit-sliced words
 * that the transforms ae, ah, ai, aj, ak, al and ao read and rewrite in place. Only the words
 * they name; whatever fills them and reads the result is not in the tree.
 */
package com.google.android.gms.internal;

final class ab {
    long aOA, aOB, aOC, aOD, aOE, aOF, aOG, aOH, aOI, aOJ, aOK, aOL;
    long aOM, aON, aOO, aOP, aOQ, aOR, aOS, aOT, aOU, aOV, aOW, aOX;
    long aOY, aOZ, aOe, aOf, aOg, aOh, aOi, aOj, aOk, aOl, aOm, aOn;
    long aOo, aOp, aOq, aOr, aOs, aOt, aOu, aOv, aOw, aOx, aOy, aOz;
    long aPA, aPB, aPC, aPD, aPE, aPF, aPG, aPH, aPI, aPJ, aPK, aPL;
    long aPM, aPN, aPO, aPP, aPQ, aPR, aPS, aPT, aPU, aPV, aPW, aPX;
    long aPY, aPZ, aPa, aPb, aPc, aPd, aPe, aPf, aPg, aPh, aPi, aPj;
    long aPk, aPl, aPm, aPn, aPo, aPp, aPq, aPr, aPs, aPt, aPu, aPv;
    long aPw, aPx, aPy, aPz, aQA, aQB, aQC, aQD, aQE, aQF, aQG, aQH;
    long aQI, aQJ, aQK, aQL, aQM, aQN, aQO, aQP, aQQ, aQR, aQS, aQT;
    long aQU, aQV, aQW, aQX, aQY, aQZ, aQa, aQb, aQc, aQd, aQe, aQf;
    long aQg, aQh, aQi, aQj, aQk, aQl, aQm, aQn, aQo, aQp, aQq, aQr;
    long aQs, aQt, aQu, aQv, aQw, aQx, aQy, aQz, aRA, aRB, aRC, aRD;
    long aRE, aRF, aRG, aRH, aRI, aRJ, aRa, aRb, aRc, aRd, aRe, aRf;
    long aRg, aRh, aRi, aRj, aRk, aRl, aRm, aRn, aRo, aRp, aRq, aRr;
    long aRs, aRt, aRu, aRv, aRw, aRx, aRy, aRz;
}

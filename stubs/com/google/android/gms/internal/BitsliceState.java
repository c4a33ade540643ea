/*
 * Stand-in for the state object of Play services' ads cipher (not served), under the name that
 * BitsliceTransform2 gives it: the bit-sliced words that transform reads and rewrites in place.
 */
package com.google.android.gms.internal;

final class BitsliceState {
    long w4, w5, w6, w7, w8, w10, w11, w12, w13, w14, w15, w16, w17, w18;
    long w19, w20, w21, w22, w23, w25, w26, w27, w28, w29, w30, w31, w33, w34;
    long w35, w36, w37, w38, w39, w40, w41, w42, w43, w44, w45, w46, w47, w48;
    long w49, w50, w51, w52, w54, w55, w56, w57, w58, w59, w60, w61, w62, w63;
    long w64, w65, w66, w67, w68, w69, w70, w71, w72, w73, w74, w75, w76, w77;
    long w78, w79, w80, w81, w82, w83, w84, w85, w86, w87, w89, w90, w91, w92;
    long w93, w94, w95, w96, w97, w98, w99, w100, w101, w102, w103, w104, w105, w106;
    long w107, w108, w109, w110, w111, w112, w113, w114, w115, w116, w117, w118, w119, w120;
    long w121, w122, w123, w124, w125, w126, w128, w129, w130, w131, w132, w133, w134, w135;
    long w136, w137, w138, w140, w141, w142, w143, w144, w145, w146, w147, w148, w149, w150;
    long w151, w152, w153, w154, w155, w156, w157, w158, w159, w160, w161, w162, w163, w164;
    long w165, w166, w167, w168, w169, w170, w171, w172, w173, w174, w175, w176, w177, w178;
    long w179, w180, w181, w182, w183, w184, w185, w186, w187, w188, w189, w190, w191, w192;
}

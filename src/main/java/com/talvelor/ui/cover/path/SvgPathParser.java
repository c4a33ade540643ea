/*
 * Converts an SVG path-data string into an android.graphics.Path in one pass. Each loop turn reads
 * a command letter, or repeats the previous command when a number appears instead. The case for
 * that command pulls its numbers from tok.nextFloat(), turns relative values into absolute ones
 * using currentX/currentY, and appends the segment. The current point, the subpath start and the
 * last control point carry over between turns: close returns to the subpath start, and smooth
 * curves reflect the stored control point. Arcs are converted to a centre, start angle and sweep,
 * then added with Path.addArc.
 */
package com.talvelor.ui.cover.path;

import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import javax.xml.parsers.SAXParserFactory;

public final class SvgPathParser {

    static {
        // Touches the SAX parser factory once when the class is loaded.
        SAXParserFactory.newInstance();
    }

    /**
     * path must not be null, because its length is read before anything else.
     */
    public static Path parsePath(String path) {

        final int length = path.length();
        EditorActionHandler tok = new EditorActionHandler(path);
        tok.skipSeparators();

        float currentX = 0;
        float currentY = 0;
        float ctrlPointX = 0;
        float ctrlPointY = 0;
        float subPathStartX = 0;
        float subPathStartY = 0;
        // 'x' matches no case. A number that comes before any command letter therefore falls to
        // the default branch, which logs a warning and advances.
        char prevCmd = 'x';

        Path p = new Path();
        RectF workingBounds = new RectF();

        while (tok.pos < length) {

            char cmd = path.charAt(tok.pos);

            // Any character other than a digit, '.' or '-' is taken as the command and consumed
            // before its numbers are read.
            if (!Character.isDigit(cmd) && cmd != '.' && cmd != '-') {
                tok.advance();
            } else if (prevCmd == 'M') {
                // A number continues the previous command; a repeated moveto becomes a lineto.
                cmd = 'L';
            } else if (prevCmd == 'm') {
                cmd = 'l';
            } else {
                // Other commands repeat themselves, so "L 1 2 3 4" draws two lines.
                cmd = prevCmd;
            }

            p.computeBounds(workingBounds, true);

            boolean wasCurve = false;

            switch (cmd) {
                case 'M':
                case 'm': {
                    final float x = tok.nextFloat();
                    final float y = tok.nextFloat();
                    if (cmd == 'm') {
                        p.rMoveTo(x, y);
                        currentX += x;
                        currentY += y;
                    } else {
                        p.moveTo(x, y);
                        currentX = x;
                        currentY = y;
                    }
                    // The subpath start is recorded after the position update, so a later 'z'
                    // returns to the absolute point that was just moved to.
                    subPathStartX = currentX;
                    subPathStartY = currentY;
                    break;
                }

                case 'Z':
                case 'z': {
                    p.close();
                    // Closing moves the tracked point back to the subpath start, which keeps later
                    // relative commands consistent with the closed Path.
                    currentX = subPathStartX;
                    currentY = subPathStartY;
                    break;
                }

                case 'L':
                case 'l': {
                    final float x = tok.nextFloat();
                    final float y = tok.nextFloat();
                    if (cmd == 'l') {
                        p.rLineTo(x, y);
                        currentX += x;
                        currentY += y;
                    } else {
                        p.lineTo(x, y);
                        currentX = x;
                        currentY = y;
                    }
                    break;
                }

                case 'H':
                case 'h': {
                    final float x = tok.nextFloat();
                    if (cmd == 'h') {
                        p.rLineTo(x, 0);
                        // Horizontal lines change only x and keep currentY. For example, from
                        // (4,7), "h 3" ends at (7,7).
                        currentX += x;
                    } else {
                        p.lineTo(x, currentY);
                        currentX = x;
                    }
                    break;
                }

                case 'V':
                case 'v': {
                    final float y = tok.nextFloat();
                    if (cmd == 'v') {
                        p.rLineTo(0, y);
                        currentY += y;
                    } else {
                        p.lineTo(currentX, y);
                        currentY = y;
                    }
                    break;
                }

                case 'C':
                case 'c': {
                    wasCurve = true;
                    float x1 = tok.nextFloat();
                    float y1 = tok.nextFloat();
                    float x2 = tok.nextFloat();
                    float y2 = tok.nextFloat();
                    float x = tok.nextFloat();
                    float y = tok.nextFloat();
                    if (cmd == 'c') {
                        // Both control points and the end point are offset from the current point,
                        // which still holds the segment's start here.
                        x1 += currentX;
                        x2 += currentX;
                        x += currentX;
                        y1 += currentY;
                        y2 += currentY;
                        y += currentY;
                    }
                    p.cubicTo(x1, y1, x2, y2, x, y);
                    currentX = x;
                    currentY = y;
                    // The second control point is kept so that a following S can mirror it.
                    ctrlPointX = x2;
                    ctrlPointY = y2;
                    break;
                }

                case 'S':
                case 's': {
                    wasCurve = true;
                    float x2 = tok.nextFloat();
                    float y2 = tok.nextFloat();
                    float x = tok.nextFloat();
                    float y = tok.nextFloat();
                    if (cmd == 's') {
                        x2 += currentX;
                        x += currentX;
                        y2 += currentY;
                        y += currentY;
                    }
                    // Mirrors the stored control point through the current point. With the current
                    // point at (10,10) and the stored point at (6,8), the first control point is
                    // (14,12). After a non-curve command the stored point equals the current
                    // point, so the mirror is the current point itself.
                    float x1 = 2 * currentX - ctrlPointX;
                    float y1 = 2 * currentY - ctrlPointY;
                    p.cubicTo(x1, y1, x2, y2, x, y);
                    currentX = x;
                    currentY = y;
                    ctrlPointX = x2;
                    ctrlPointY = y2;
                    break;
                }

                case 'A':
                case 'a': {
                    final float rx = tok.nextFloat();
                    final float ry = tok.nextFloat();
                    final float theta = tok.nextFloat();
                    // The flags are cast to int and compared with 1, so any value other than 1
                    // counts as false.
                    final int largeArc = (int) tok.nextFloat();
                    final int sweepArc = (int) tok.nextFloat();
                    float x = tok.nextFloat();
                    float y = tok.nextFloat();
                    if (cmd == 'a') {
                        x += currentX;
                        y += currentY;
                    }
                    // Converts the endpoint form of the arc to its center form.
                    final double startX = currentX;
                    final double startY = currentY;
                    final double endX = x;
                    final double endY = y;
                    final boolean largeArcFlag = largeArc == 1;
                    final boolean sweepFlag = sweepArc == 1;
                    // The half-difference between the endpoints is rotated by -theta into the
                    // ellipse's own axes to give (x1p, y1p).
                    double halfDx = (startX - endX) / 2.0;
                    double halfDy = (startY - endY) / 2.0;
                    double angle = Math.toRadians(theta % 360.0);
                    double cosAngle = Math.cos(angle);
                    double sinAngle = Math.sin(angle);
                    double x1p = cosAngle * halfDx + sinAngle * halfDy;
                    double y1p = -sinAngle * halfDx + cosAngle * halfDy;
                    double radiusX = Math.abs(rx);
                    double radiusY = Math.abs(ry);
                    double radiusXSq = radiusX * radiusX;
                    double radiusYSq = radiusY * radiusY;
                    double x1pSq = x1p * x1p;
                    double y1pSq = y1p * y1p;
                    double radiiCheck = x1pSq / radiusXSq + y1pSq / radiusYSq;
                    // Radii too small to reach both endpoints are scaled up by the square root of
                    // the ratio. For a start of (0,0), an end of (10,0) and rx=ry=2, the ratio is
                    // 25/4 = 6.25, so both radii become 5.
                    if (radiiCheck > 1.0) {
                        radiusX *= Math.sqrt(radiiCheck);
                        radiusY *= Math.sqrt(radiiCheck);
                        radiusYSq = radiusY * radiusY;
                        radiusXSq = radiusX * radiusX;
                    }
                    // The two flags select which of the two possible centres is used.
                    double sign = largeArcFlag == sweepFlag ? -1.0 : 1.0;
                    double sq = (radiusXSq * radiusYSq - radiusXSq * y1pSq - radiusYSq * x1pSq)
                            / (radiusYSq * x1pSq + radiusXSq * y1pSq);
                    // The clamp stops rounding error from producing a negative value for the
                    // square root after the radii have been scaled. In the example above, sq is 0,
                    // so the centre is the midpoint (5,0).
                    if (sq < 0.0) {
                        sq = 0.0;
                    }
                    double coef = Math.sqrt(sq) * sign;
                    double cxp = radiusX * y1p / radiusY * coef;
                    double cyp = coef * -(radiusY * x1p / radiusX);
                    double cx = (startX + endX) / 2.0 + (cosAngle * cxp - sinAngle * cyp);
                    double cy = (startY + endY) / 2.0 + (sinAngle * cxp + cosAngle * cyp);
                    double ux = (x1p - cxp) / radiusX;
                    double uy = (y1p - cyp) / radiusY;
                    double vx = (-x1p - cxp) / radiusX;
                    double vy = (-y1p - cyp) / radiusY;
                    // The start angle is the angle of u from the x-axis, and its sign comes from
                    // uy. In the example, u = (-1,0), which gives 180°.
                    double startAngle = Math.toDegrees((uy < 0.0 ? -1.0 : 1.0)
                            * Math.acos(ux / Math.sqrt(ux * ux + uy * uy)));
                    // The sweep is the angle between u and v, and its sign comes from their cross
                    // product. In the example, v = (1,0), which gives 180°.
                    double sweepAngle = Math.toDegrees((ux * vy - vx * uy < 0.0 ? -1.0 : 1.0) * Math.acos((uy
                            * vy + ux * vx) / Math.sqrt((ux * ux + uy * uy) * (vx * vx + vy * vy))));
                    // The sweep flag fixes the direction. In the example, a sweep flag of 0 turns
                    // +180 into -180.
                    if (!sweepFlag && sweepAngle > 0.0) {
                        sweepAngle -= 360.0;
                    } else if (sweepFlag && sweepAngle < 0.0) {
                        sweepAngle += 360.0;
                    }
                    sweepAngle %= 360.0;
                    startAngle %= 360.0;
                    // The ellipse's bounding box is the centre plus and minus the radii.
                    // Path.addArc adds the arc as a new contour.
                    p.addArc(new RectF((float) (cx - radiusX), (float) (cy - radiusY), (float) (cx + radiusX),
                            (float) (cy + radiusY)), (float) startAngle, (float) sweepAngle);
                    currentX = x;
                    currentY = y;
                    break;
                }

                case 'Q':
                case 'q': {
                    wasCurve = true;
                    float x1 = tok.nextFloat();
                    float y1 = tok.nextFloat();
                    float x = tok.nextFloat();
                    float y = tok.nextFloat();
                    if (cmd == 'q') {
                        x += currentX;
                        x1 += currentX;
                        y += currentY;
                        y1 += currentY;
                    }
                    p.quadTo(x1, y1, x, y);
                    currentX = x;
                    currentY = y;
                    // The control point is kept so that a following T can mirror it.
                    ctrlPointX = x1;
                    ctrlPointY = y1;
                    break;
                }

                case 'T':
                case 't': {
                    wasCurve = true;
                    float x = tok.nextFloat();
                    float y = tok.nextFloat();
                    if (cmd == 't') {
                        x += currentX;
                        y += currentY;
                    }
                    // Mirrors the stored control point through the current point in the same way
                    // as S, and then stores the mirrored point as the new control point.
                    float x1 = 2 * currentX - ctrlPointX;
                    float y1 = 2 * currentY - ctrlPointY;
                    p.quadTo(x1, y1, x, y);
                    currentX = x;
                    currentY = y;
                    ctrlPointX = x1;
                    ctrlPointY = y1;
                    break;
                }

                default: {
                    // Reached for unknown letters and for numbers that have no previous command.
                    // The extra advance moves past one more character.
                    Log.w("SVG", "Invalid path command: " + cmd);
                    tok.advance();
                    break;
                }
            }

            // Every command except C, S, Q and T resets the control point to the current point, so
            // a following smooth curve has nothing to mirror.
            if (!wasCurve) {
                ctrlPointX = currentX;
                ctrlPointY = currentY;
            }

            tok.skipSeparators();
            // The command is remembered so that numbers after it can repeat it.
            prevCmd = cmd;
        }

        return p;
    }
}

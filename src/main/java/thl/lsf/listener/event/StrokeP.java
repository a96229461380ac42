/*
 * Classifies a finished touch stroke from its sampled points. xy360 turns the line between two
 * points into a direction code 1 to 8, matching the GestureEvent constants. xy60, which
 * GestureEvent.getEvent calls, picks one corner point and returns CLICKED, a single direction, two
 * directions as a two-digit number, or 100. xy30 splits the path at sharp bends into a multi-digit
 * direction code, and xy90 returns OTHER when some point bends the path, else -1. All thresholds
 * are public static fields shared by every caller and set by the stroke presets or setSelfDefine.
 */
package thl.lsf.listener.event;

import java.util.Vector;

public class StrokeP
{

    public static double xy15 = 0.26794919243112;//表示2斜率为15度.为数学上得值
    public static double xy75 = 3.7320508075689;//表示7斜率为75度.为数学上得值
    /**
     * In xy90 with six or more points, a point must lie this fraction of the chord off the
     * start-to-end line before its angle is tested. With a chord of 200, 0.06 gives 12 and 0.3
     * gives 60.
     */
    public static double wideX = 0.06;
    /**
     * xy90 only measures angles at points farther than chord/long1 from the start and chord/long2
     * from the end. A chord of 160 with 8 gives 20 each.
     */
    public static int long1 = 8;
    public static int long2 = 8;
    /**
     * Angle limit in degrees for xy90. Six or more points are compared to long3, fewer points to
     * long3/3 in integer division, so 90 gives 30 and 85 gives 28.
     */
    public static int long3 = 90;

    /**
     * Turn in degrees above which xy60 treats its chosen point as a corner and xy30 splits the
     * path at a point.
     */
    public static int long4 = 60;
    public static int long5 = 2;
    /**
     * Minimum path length, in coordinate units, below which xy60 reports CLICKED. xy60 also
     * requires both parts of the path around its corner to exceed it.
     */
    public static int dianjijingque = 25;
  
    /**
     * Picks the direction from the slope and the sign of the differences; yy > yy1 means upward on
     * screen. Horizontal and vertical sectors are 30° wide, diagonal ones 60°. For (100,100) to
     * (100,50) the slope is 50.01 / 0.01 = 5001, at least xy75, so the result is 3 (UP).
     */
    public static int xy360(float xx, float yy, float xx1, float yy1)
    {
        int xy = 0;
        // Adding 0.01 to both differences keeps the divisor nonzero when the x values are equal.
        double xy1 = (yy - yy1 + 0.01) / (xx - xx1 + 0.01);

        if (yy - yy1 >= 0)
        {
            xy = (xy15 <= xy1 && xy1 < xy75) ? 2
                    : 0;
            xy = (xy75 <= xy1 || xy1 < -xy75) ? 3
                    : xy;
            xy = (-xy75 <= xy1 && xy1 < -xy15) ? 4
                    : xy;
        }
        else
        {
            xy = (xy15 <= xy1 && xy1 < xy75) ? 6
                    : 0;
            xy = (xy75 <= xy1 || xy1 < -xy75) ? 7
                    : xy;
            xy = (-xy75 <= xy1 && xy1 < -xy15) ? 8
                    : xy;
        }
        // Slopes within ±tan 15° override the above: 1 (LEFT) when x falls or stays, 5 (RIGHT)
        // when it grows. Every finite slope lands in one range, so the result is 1 to 8.
        if (xx - xx1 >= 0)
        {
            xy = (-xy15 <= xy1 && xy1 < xy15) ? 1
                    : xy;
        }
        else
        {
            xy = (-xy15 <= xy1 && xy1 < xy15) ? 5
                    : xy;
        }
        return xy;
    }
  
    /**
     * Returns bihuazu when the row whose first entry is ch lists it as a string, else 0. A letter
     * with no row also gives 0. For example ('F', 17) gives 17 and ('F', 14) gives 0, since the F
     * row has no "14".
     */
    public static int shenyu(char ch, int bihuazu)
    {
        int pp = 0;
        String sy[][] =
                {
                        {"O", "1", "14", "17", "16", "15", "2", "24", "27", "26", "23", "5",
                                "53","25"},
                        {"B", "1", "14", "17", "16", "15", "24", "27", "26", "4", "417", "415",
                                "42", "47", "5", "3"},
                        {"P", "1", "14", "17", "16", "15", "24", "27", "26", "4", "417", "415",
                                "42", "47", "46", "5", "53", "3"},
                        {"M", "1", "14", "17", "16", "15", "2", "24", "27", "26", "4", "417",
                                "415", "42", "47","46","43", "5", "53", "3"},
                        {"F", "1", "17", "16", "24", "27", "26", "5", "53", "3"},
                        {"D", "1", "14", "17", "16", "15", "2", "27", "24", "26","4", "41"
                                ,"417", "415","42","46","43","56", "53", "3","317","34","37","35"},
                        {"T", "1", "14", "17", "16", "15", "2", "26","4", "417", "415"
                                ,"42", "46","56", "53", "3","317","34","37","35"},
                        {"N", "1", "14", "17", "16", "15", "2", "24", "27", "26","6", "4", "417",
                                "416", "415","42", "47", "46","43","56", "53", "3","8","317","82","35"},

                        {"L", "1", "14", "17", "16", "15", "2", "24", "26", "4", "41", "417",
                                "416", "415", "42", "47", "46","43","56","53","3","8","317","82","37","35"},
                        {"G","1", "14", "17", "16", "15", "2",  "24", "27", "26" ,"56", "53","3","31","314","317","316","34"
                                ,"37","35"},
                        {"K","1", "14", "17", "16", "15", "2", "27", "26","56","53","3","31","314","317","316","34"
                                ,"37","35"},
                        {"H", "1", "14", "17", "16", "15", "2", "24", "27", "26", "56", "53", "3","31","314","317","316","34"
                                ,"37","35"},
                        {"J","4", "41", "417", "416", "415", "42", "47","46","456","43","3","317","32","37"},
                        {"Q","4", "41", "417", "416", "415", "42", "47","46","456","43","3","317","32","37"},
                        {"X","4", "41", "417", "416", "415", "42", "47","46","456","43","3","317","32","37"},
                        {"Z","1","14", "17", "16", "15", "2", "24", "27", "26", "4","56", "53", "3","317","34","37","35"},
                        {"C", "1", "14", "17", "16", "15", "2", "27", "26","4", "56", "53", "3","317","34","37","35"},
                        {"S", "1", "14", "17", "16", "15", "2", "27", "26","4", "56", "53", "3","317","34","37","35"},
                        {"A", "1", "14", "17", "16", "15", "2", "24", "27", "26","4", "56", "53", "3","31","314","317","316","34"
                                ,"37","35"},
                        {"E", "1", "14", "17", "16", "15", "2", "27", "26","4", "56", "53", "3","31","314","317","316","34"
                                ,"37","35"},
                        {"I", "1", "14", "17", "16", "15", "2", "24", "27", "26","4", "53", "3","31","314","317","316","34"
                                ,"37","35"},
                        {"Y", "1", "17", "16", "15", "2", "4", "47", "46","5", "56", "53", "3","317","32","37"},
                        {"W", "1", "14", "17", "16", "24", "27", "26", "5", "3"},
                        {"R", "17", "16", "15", "2", "27", "26", "4", "56", "53", "3","317","34","37","35"},

                };
        for (int i = 0; i < sy.length; i++)
        {
            if (sy[i][0].equals(String.valueOf(ch)))
            {
                for (int j = 0; j < sy[i].length; j++)
                {
                    if (sy[i][j].equals(String.valueOf(bihuazu)))
                    {
                        pp = 1;
                    }
                }
            }
        }
        pp = (pp == 0) ? 0 : bihuazu;
        return pp;

    }

    /**
     * atX/atY must hold at least one point. With three or more points it takes the point with the
     * largest |(p - start)·(p - end)| as the corner and measures the turn there. It returns 100
     * for a wandering or doubled-back path, a two-digit code for two clear legs, or one direction.
     * Any path shorter than dianjijingque ends as CLICKED.
     */
    public static int xy60(float startX, float startY,
                           float x, float y, Vector<Float> atX,
                           Vector<Float> atY)
    {

        Vector<Float> atX1 = new Vector<Float>();//相邻两点间坐标
        Vector<Float> atY1 = new Vector<Float>();
        Vector<Double> atXY1 = new Vector<Double>();
        double pathLength = 0, bestCornerScore = 0, pathToCorner = 0;
        int cornerX = 0, cornerY = 0, bihuazu;
        atX1.addElement(atX.elementAt(0));//认为距第一笔为拐点
        atY1.addElement(atY.elementAt(0));
        // Straight start-to-end distance. The 0.01 offsets keep it nonzero when start and end
        // coincide.
        double chord = Math.sqrt(Math.pow(startY - y + 0.01, 2) + Math.pow(startX - x + 0.01, 2));//笔画高
        if (atX.size() > 2)
        {

            // Sums every segment, the last one included. The end point itself is never taken as the
            // corner, since its product below is 0.
            for (int i = 1; i < atX.size(); i++)
            {
                double dySquared = Math.pow(atY.elementAt(i - 1) - atY.elementAt(i), 2);
                double segment = Math.sqrt(Math.pow(atX.elementAt(i - 1) - atX.elementAt(i), 2) + dySquared);
                pathLength = pathLength + segment;//笔画经历路程
                double xSquared = Math.pow(atX.elementAt(i), 2);
                // This expands to |(p - start)·(p - end)|. The point that maximises it becomes the
                // corner (cornerX, cornerY), and pathToCorner is the path length up to that point.
                double cornerScore = Math.sqrt(Math.abs((Math.pow(atY.elementAt(i), 2) + xSquared + startY * y + startX * x
                        - atX.elementAt(i) * startX
                        - (atX.elementAt(i) * x) - (atY.elementAt(i) * startY)
                        - (atY.elementAt(i) * y))));
                if (cornerScore > bestCornerScore)
                {
                    cornerX = (int) (float) (atX.elementAt(i));//第一个拐点X坐标
                    cornerY = (int) (float) (atY.elementAt(i));
                    bestCornerScore = cornerScore;
                    pathToCorner = pathLength;
                }

            }
            double startToCorner = Math.sqrt(Math.pow(startY - cornerY, 2) + Math.pow(startX - cornerX, 2));
            double cornerToEnd = Math.sqrt(Math.pow(cornerY - y, 2) + Math.pow(cornerX - x, 2));
            // Cosine of the direction change at the corner: 1 means straight on and -1 a full
            // reversal, which the formula below turns into about 180°.
            double a = ((cornerX - startX) * (x - cornerX)
                    + (cornerY - startY) * (y - cornerY)) / (startToCorner * cornerToEnd);
            // sqrt((1-a)/(1+a)) is tan(θ/2), so atan·2 gives the turn in degrees. For a right
            // angle a = 0 and turn = 1, so 45° × 2 = 90°.
            double turn = Math.sqrt((1 - a) / (1 + a));//计算拐角度数是否大于60度
            if ((turn = Math.atan(turn) * 180 / 3.14159265 * 2) > long4)
            {
                // Both parts of the path around the corner must exceed dianjijingque for a two-leg
                // code. Otherwise the corner sits near an end and the stroke is read as one leg.
                if (pathToCorner / pathLength > 0 && (pathLength - pathToCorner) / pathLength > 0 && pathToCorner > dianjijingque
                        && pathLength - pathToCorner > dianjijingque)//如果有三个节点
                {

                    // The resulting two-digit code stands unless a rule below gives 100. One such
                    // rule is a path longer than 5/4 of the two legs combined, e.g. over 250 for
                    // legs of 100 each.
                    bihuazu = xy360(startX, startY, cornerX, cornerY);
                    int secondDirection = xy360(cornerX, cornerY, x, y);
                    // First leg's direction goes in the tens digit: right (5) then down (7) gives
                    // 57.
                    bihuazu = bihuazu * 10 + secondDirection;
                    // Each listed pair is two opposite directions, such as 73 for down then up.
                    // Unless the turn reaches 165°, such a back-and-forth becomes 100.
                    if ((bihuazu == 48 || bihuazu == 62 || bihuazu == 73
                            || bihuazu == 51 || bihuazu == 84) && turn < 165)
                        bihuazu = 100;

                    else if (pathLength > (startToCorner + cornerToEnd) * 5 / 4)
                        bihuazu = 100;
                }
                else
                {
                    // Sharp corner near an end: a path over 4/3 of the chord with a turn under
                    // 165° gives 100, otherwise one direction from start to end.
                    if (pathLength > chord * 4 / 3 && turn < 165)
                        bihuazu = 100;
                    else
                        bihuazu = xy360(startX, startY, x, y);
                }
            }
            else
            {
                // No sharp corner: the result is 100 when the path is over 4/3 of the chord with
                // more than 30° of turn, or over 3/2 of it regardless. With a chord of 100, a path
                // of 140 and a 20° turn still give one direction, while a path of 160 gives 100.
                if ((pathLength > 4 * chord / 3 && turn > 30) || pathLength > 3 * chord / 2)
                    bihuazu = 100;
                else
                    bihuazu = xy360(startX, startY, x, y);
            }
        }
        else
        {
            // Two points or fewer: the path is the chord.
            pathLength = chord;
            bihuazu = xy360(startX, startY, x, y);
        }
        atX1.removeAllElements();
        atY1.removeAllElements();
        atXY1.removeAllElements();

        // Checked last, so a short path overrides every result above. A tap that moves 10 returns
        // CLICKED.
        if (pathLength < dianjijingque) bihuazu = GestureEvent.CLICKED;
        return bihuazu;
    }

    /**
     * Reduces the path to a polyline of its first point, each interior point turning more than
     * long4 degrees, and its last point. Each long enough segment then adds its xy360 direction as
     * one decimal digit, first segment highest. One or two points give 0, and the angles and the
     * growing code are printed to standard output.
     */
    public static int xy30(float startX, float startY,
                           float x, float y, Vector<Float> atX,
                           Vector<Float> atY)
    {
     
        Vector<Float> atX1 = new Vector<Float>();
        Vector<Float> atY1 = new Vector<Float>();
        Vector<Float> atK = new Vector<Float>();
        Vector<Double> atXY1 = new Vector<Double>();
        double pathLength = 0;
        atX1.addElement(atX.elementAt(0));
        atY1.addElement(atY.elementAt(0));
        int bihuazu = 0;
        if (atX.size() > 2)
        {

            for (int i = 2; i < atX.size(); i++)//几个点几个拐点，暂时认为距第一笔为拐点
            {
                // The turn at point i - 1 uses truncated int coordinates of it and its neighbours,
                // with the same half-angle formula as xy60.
                int cornerX = (int) (float) (atX.elementAt(i - 1));//拐点X坐标
                int cornerY = (int) (float) (atY.elementAt(i - 1));
                float prevX = (int) (float) (atX.elementAt(i - 2));
                float prevY = (int) (float) (atY.elementAt(i - 2));
                float nextX = (int) (float) (atX.elementAt(i));
                float nextY = (int) (float) (atY.elementAt(i));
                double prevLeg = Math.sqrt(Math.pow(prevY - cornerY, 2) + Math.pow(prevX - cornerX, 2));
                double nextLeg = Math.sqrt(Math.pow(cornerY - nextY, 2) + Math.pow(cornerX - nextX, 2));
                double a = ((nextX - cornerX) * (cornerX - prevX)
                        + (nextY - cornerY) * (cornerY - prevY)) / (prevLeg * nextLeg);
                double b = Math.sqrt((1 - a) / (1 + a));
                a = Math.atan(b) * 180 / 3.14159265 * 2;//拐角度数
                if (a > long4)
                {
                    atX1.addElement(atX.elementAt(i - 1));//如果满足,这里已经可以分拐了
                    atY1.addElement(atY.elementAt(i - 1));
                    System.out.println(Math.atan(b) * 180 / 3.14159265 * 2);
                }
            }
            atX1.addElement(atX.elementAt(atX.size() - 1));
            atY1.addElement(atY.elementAt(atX.size() - 1));
            for (int i = 1; i < atX1.size(); i++)
            {
                double dySquared = Math.pow(atY1.elementAt(i - 1) - atY1.elementAt(i), 2);
                double segment = Math.sqrt(Math.pow(atX1.elementAt(i - 1) - atX1.elementAt(i), 2) + dySquared);
                pathLength = pathLength + segment;
                atXY1.addElement(segment);
            }
            // The threshold is the total length divided by the number of polyline points when
            // there are under five, otherwise by 5, then by long5. Three points with segments 100
            // and 10 give 110 / 3 / 2 ≈ 18.3, so the 10 segment is dropped and a rightward first
            // segment returns 5.
            if (atX1.size() < 5)
                pathLength = (pathLength / atX1.size()) / long5;
            else
                pathLength = (pathLength / 5) / long5;

            // Segments shorter than the final pathLength are listed in atK and add no digit.
            for (int i = 0; i < atXY1.size(); i++)
            {
                if (atXY1.elementAt(i) < pathLength)
                    atK.addElement((float) i);
            }
            // Each kept segment appends one digit, so more than nine kept segments can push the
            // value past the int range, where it wraps.
            if (atX1.size() > 1)
                for (int i = 1; i < atX1.size(); i++)
                {
                    boolean tt = false;
                    for (int k = 0; k < atK.size(); k++)
                    {
                        if (i - 1 == atK.elementAt(k))
                            tt = true;
                    }
                    if (!tt)
                    {
                        int bihua1 = xy360(atX1.elementAt(i - 1), atY1.elementAt(i - 1), atX1.elementAt(i),
                                atY1.elementAt(i));
                        bihuazu = bihuazu * 10 + bihua1;
                        System.out.println(bihuazu);
                    }
                }
        }
        else
        {
            atX1.removeAllElements();
            atY1.removeAllElements();
            atXY1.removeAllElements();
            atK.removeAllElements();
        }
        return bihuazu;
    }

    /**
     * Returns GestureEvent.OTHER at the first qualifying point that turns the path too sharply,
     * else -1. The turn at a point is the angle between start-to-point and point-to-end. With
     * fewer than six points, every point away from both ends is tested against long3/3. With six
     * or more, only points off the start-to-end line by more than wideX times the chord are
     * tested, against long3.
     */
    public static int xy90(float startX, float startY,
                           float x, float y, Vector<Float> atX,
                           Vector<Float> atY)
    {

        int bihuazu = -1;
        Vector<Float> atX1 = new Vector<Float>();
        Vector<Float> atY1 = new Vector<Float>();

        double chord = Math.sqrt(Math.pow(startY - y + 0.01, 2) + Math.pow(startX - x + 0.01, 2));
        if (atX.size() < 6)
        {

            for (int i = 0; i < atX.size(); i++)
            {

                int bx = (int) (float) (atX.elementAt(i));//int化
                int by = (int) (float) (atY.elementAt(i));
                double toStart = Math.sqrt(Math.pow(startY - by, 2) + Math.pow(startX - bx, 2));
                double toEnd = Math.sqrt(Math.pow(by - y, 2) + Math.pow(bx - x, 2));
                if (toStart > chord / long1 && toEnd > chord / long2)
                {
                    double legProduct = toStart * toEnd;
                    double a = ((bx - startX) * (x - bx)
                            + (by - startY) * (y - by)) / legProduct;
                    double b = Math.sqrt((1 - a) / (1 + a));
                    a = Math.atan(b) * 180 / 3.14159265 * 2;
                    if (a > long3 / 3)
                    {
                        bihuazu = GestureEvent.OTHER;
                        // Setting i to the size ends the loop after the first hit.
                        i = atX.size();
                    }
                }
            }
        }

        else
        {

            for (int i = 0; i < atX.size(); i++)
            {
                // Only points whose distance from the chord (offset) exceeds wideX times the chord
                // are examined.
                double offsetLimit = chord * wideX;

                // Perpendicular distance of the point from the line through start and end: the
                // cross-product form divided by the chord, with the 0.01 offsets added to the
                // direction.
                double offset = Math.abs((y - startY + 0.01) * (int) (float) (atX.elementAt(i)) + (startX - x + 0.01)
                        * (int) (float) (atY.elementAt(i)) - startX * y + x * startY) / chord;
                if (Math.abs(offset) > offsetLimit)
                {
                    // atX1 holds just this point, since it is emptied after each check, so the
                    // inner loop tests one point.
                    atX1.addElement(atX.elementAt(i));
                    atY1.addElement(atY.elementAt(i));
                    for (int j = 0; j < atX1.size(); j++)
                    {
                        int bx = (int) (float) (atX1.elementAt(j));
                        int by = (int) (float) (atY1.elementAt(j));
                        double toStart = Math.sqrt(Math.pow(startY - by, 2) + Math.pow(startX - bx, 2));
                        double toEnd = Math.sqrt(Math.pow(by - y, 2) + Math.pow(bx - x, 2));
                        if (toStart > chord / long1 && toEnd > chord / long2)
                        {
                            double legProduct = toStart * toEnd;
                            double a = ((bx - startX) * (x - bx)
                                    + (by - startY) * (y - by)) / legProduct;
                            double b = Math.sqrt((1 - a) / (1 + a));
                            a = Math.atan(b) * 180 / 3.14159265 * 2;
                            if (a > long3)
                            {
                                bihuazu = GestureEvent.OTHER;
                                i = atX.size();
                                j = atX1.size();
                            }

                        }
                    }
                    atX1.removeAllElements();
                    atY1.removeAllElements();
                }
            }
        }
        return bihuazu;
    }

    /**
     * Thin preset: endpoint margins of chord/16, the off-line band at 0.06 of the chord and an 85°
     * limit.
     */
    public static void setThinStroke()
    {
        wideX = 0.06;
        long1 = 16;
        long2 = 16;
        long3 = 85;
    }

    /**
     * Thick preset: points must lie 0.3 of the chord off the line, margins are chord/8 and the
     * limit is 85°.
     */
    public static void setThickStroke()
    {
        wideX = 0.3;
        long1 = 8;
        long2 = 8;
        long3 = 85;
    }

    /**
     * Compares exactly with the preset values. The initial values (long3 = 90) match neither
     * preset, so both checks return false until a setter runs.
     */
    public static boolean isThinStroke()
    {
        return wideX == 0.06 && long1 == 16 && long2 == 16 && long3 == 85;
    }

    public static boolean isThickStroke()
    {
        return wideX == 0.3 && long1 == 8 && long2 == 8 && long3 == 85;
    }

    /**
     * Choosing a preset's exact values here makes the matching check return true.
     */
    public static void setSelfDefine(double wdx, int lon1, int lon2, int lon3)
    {
        wideX = wdx;
        long1 = lon1;
        long2 = lon2;
        long3 = lon3;
    }
}

/*
 * Holds thirty-six integer arrays of resource attribute ids, plus int constants that each give a
 * position inside one of those arrays, so a caller can pick one id out of a set by name instead of
 * by a bare number. The constants are compile-time constants, and the Java compiler copies their
 * values into any class that reads them. The arrays are built once, in the static initializer,
 * when this class is first initialized. The two halves are tied only by naming: a constant called
 * attrSetNNIndexK holds exactly K and reads as a position in attrSetNN. Editing an array without
 * editing its constants, or the reverse, silently makes a lookup return a different id.
 */
package app.res;

/**
 * Attribute id sets, and for each attribute the index at which it sits within its set.
 */
public final class ResourceIds {
   /**
    * The name pairs a set with a position, and the value is that position. For example,
    * attrSet04Index5 is 5, so attrSet04[attrSet04Index5] is attrSet04[5], which is 2130903127.
    * Because this is a constant, changing it affects a caller only after that caller is
    * recompiled; an old class file keeps the old 5.
    */
   public static final int attrSet04Index5 = 5;
   public static final int attrSet06Index2 = 2;
   public static final int attrSet16Index4 = 4;
   public static final int attrSet32Index7 = 7;
   public static final int attrSet35Index16 = 16;
   public static final int attrSet04Index6 = 6;
   public static final int attrSet06Index3 = 3;
   public static final int attrSet16Index5 = 5;
   public static final int attrSet24Index0 = 0;
   public static final int attrSet32Index8 = 8;
   public static final int attrSet35Index17 = 17;
   public static final int attrSet04Index7 = 7;
   public static final int attrSet06Index4 = 4;
   public static final int attrSet16Index6 = 6;
   public static final int attrSet24Index1 = 1;
   public static final int attrSet32Index9 = 9;
   public static final int attrSet35Index18 = 18;
   public static final int attrSet04Index8 = 8;
   public static final int attrSet06Index5 = 5;
   public static final int attrSet16Index7 = 7;
   public static final int attrSet24Index2 = 2;
   public static final int attrSet32Index10 = 10;
   public static final int attrSet35Index19 = 19;
   public static final int attrSet04Index9 = 9;
   public static final int attrSet06Index6 = 6;
   public static final int attrSet16Index8 = 8;
   public static final int attrSet32Index11 = 11;
   public static final int attrSet35Index20 = 20;
   /**
    * attrSet04 has 13 entries, and its constants run from Index0 to Index11 with no Index12.
    * Position 12, which holds 2130903801, therefore has no named index.
    */
   public static final int attrSet04Index10 = 10;
   public static final int attrSet16Index9 = 9;
   public static final int attrSet25Index0 = 0;
   public static final int attrSet32Index12 = 12;
   public static final int attrSet35Index21 = 21;
   public static final int attrSet04Index11 = 11;
   public static final int attrSet07Index0 = 0;
   public static final int attrSet16Index10 = 10;
   public static final int attrSet32Index13 = 13;
   public static final int attrSet35Index22 = 22;
   public static final int attrSet07Index1 = 1;
   public static final int attrSet16Index11 = 11;
   public static final int attrSet26Index0 = 0;
   public static final int attrSet32Index14 = 14;
   public static final int attrSet35Index23 = 23;
   public static final int attrSet05Index0 = 0;
   public static final int attrSet16Index12 = 12;
   public static final int attrSet32Index15 = 15;
   public static final int attrSet35Index24 = 24;
   public static final int attrSet05Index1 = 1;
   public static final int attrSet08Index0 = 0;
   public static final int attrSet16Index13 = 13;
   public static final int attrSet27Index0 = 0;
   public static final int attrSet32Index16 = 16;
   public static final int attrSet35Index25 = 25;
   public static final int attrSet05Index2 = 2;
   public static final int attrSet08Index1 = 1;
   public static final int attrSet16Index14 = 14;
   public static final int attrSet32Index17 = 17;
   public static final int attrSet35Index26 = 26;
   public static final int attrSet05Index3 = 3;
   public static final int attrSet08Index2 = 2;
   public static final int attrSet16Index15 = 15;
   public static final int attrSet28Index0 = 0;
   public static final int attrSet32Index18 = 18;
   public static final int attrSet35Index27 = 27;
   public static final int attrSet05Index4 = 4;
   public static final int attrSet16Index16 = 16;
   public static final int attrSet28Index1 = 1;
   public static final int attrSet32Index19 = 19;
   public static final int attrSet35Index28 = 28;
   public static final int attrSet05Index5 = 5;
   public static final int attrSet09Index0 = 0;
   /**
    * The numbering for attrSet16 jumps from Index16 to Index19. Positions 17 and 18 (2130903798
    * and 2130903801) have no constant, but the later ones still line up with the array:
    * attrSet16[19] is 2130903872.
    */
   public static final int attrSet16Index19 = 19;
   public static final int attrSet28Index2 = 2;
   public static final int attrSet32Index20 = 20;
   public static final int attrSet35Index29 = 29;
   public static final int attrSet05Index6 = 6;
   public static final int attrSet09Index1 = 1;
   public static final int attrSet16Index20 = 20;
   public static final int attrSet28Index3 = 3;
   public static final int attrSet32Index21 = 21;
   public static final int attrSet35Index30 = 30;
   public static final int attrSet05Index7 = 7;
   public static final int attrSet09Index2 = 2;
   public static final int attrSet28Index4 = 4;
   public static final int attrSet32Index22 = 22;
   public static final int attrSet35Index31 = 31;
   public static final int attrSet05Index8 = 8;
   public static final int attrSet09Index3 = 3;
   public static final int attrSet17Index0 = 0;
   public static final int attrSet28Index5 = 5;
   public static final int attrSet32Index23 = 23;
   public static final int attrSet35Index32 = 32;
   public static final int attrSet05Index9 = 9;
   public static final int attrSet09Index4 = 4;
   public static final int attrSet17Index1 = 1;
   public static final int attrSet28Index6 = 6;
   public static final int attrSet32Index24 = 24;
   public static final int attrSet35Index33 = 33;
   public static final int attrSet05Index10 = 10;
   public static final int attrSet09Index5 = 5;
   public static final int attrSet17Index2 = 2;
   public static final int attrSet28Index7 = 7;
   public static final int attrSet32Index25 = 25;
   public static final int attrSet35Index34 = 34;
   public static final int attrSet05Index11 = 11;
   public static final int attrSet09Index6 = 6;
   public static final int attrSet28Index8 = 8;
   public static final int attrSet35Index35 = 35;
   public static final int attrSet05Index12 = 12;
   public static final int attrSet09Index7 = 7;
   /**
    * attrSet18 has no Index0 constant, and there is no Index5 either. Its first named position is
    * 1, which picks 2130903307; position 0 holds 16843277 and is reached only by a literal index.
    */
   public static final int attrSet18Index1 = 1;
   public static final int attrSet28Index9 = 9;
   public static final int attrSet33Index0 = 0;
   public static final int attrSet35Index36 = 36;
   public static final int attrSet05Index13 = 13;
   public static final int attrSet09Index8 = 8;
   public static final int attrSet18Index2 = 2;
   public static final int attrSet33Index1 = 1;
   public static final int attrSet35Index37 = 37;
   public static final int attrSet05Index14 = 14;
   public static final int attrSet09Index9 = 9;
   public static final int attrSet18Index3 = 3;
   public static final int attrSet29Index0 = 0;
   public static final int attrSet33Index2 = 2;
   public static final int attrSet35Index38 = 38;
   public static final int attrSet05Index15 = 15;
   public static final int attrSet09Index10 = 10;
   public static final int attrSet18Index4 = 4;
   public static final int attrSet29Index1 = 1;
   public static final int attrSet33Index3 = 3;
   public static final int attrSet35Index39 = 39;
   public static final int attrSet05Index16 = 16;
   public static final int attrSet09Index11 = 11;
   /**
    * This constant follows attrSet18Index4 with no Index5 between them. attrSet18[5] is
    * 2130903686, and attrSet18[6] is 2130904042? No: position 6 in attrSet18 is 2130903769,
    * because the array runs 16843277, 2130903307, 2130903308, 2130903309, 2130903310, 2130903686,
    * 2130903769.
    */
   public static final int attrSet18Index6 = 6;
   public static final int attrSet29Index2 = 2;
   public static final int attrSet33Index4 = 4;
   public static final int attrSet35Index40 = 40;
   public static final int attrSet05Index17 = 17;
   public static final int attrSet09Index12 = 12;
   public static final int attrSet18Index7 = 7;
   public static final int attrSet29Index3 = 3;
   public static final int attrSet33Index5 = 5;
   public static final int attrSet35Index41 = 41;
   public static final int attrSet05Index18 = 18;
   public static final int attrSet09Index13 = 13;
   public static final int attrSet18Index8 = 8;
   public static final int attrSet29Index4 = 4;
   public static final int attrSet33Index6 = 6;
   public static final int attrSet35Index42 = 42;
   public static final int attrSet01Index0 = 0;
   public static final int attrSet05Index19 = 19;
   public static final int attrSet09Index14 = 14;
   public static final int attrSet18Index9 = 9;
   public static final int attrSet29Index5 = 5;
   public static final int attrSet33Index7 = 7;
   public static final int attrSet35Index43 = 43;
   public static final int attrSet01Index1 = 1;
   public static final int attrSet05Index20 = 20;
   public static final int attrSet09Index15 = 15;
   public static final int attrSet29Index6 = 6;
   public static final int attrSet33Index8 = 8;
   public static final int attrSet35Index44 = 44;
   public static final int attrSet01Index2 = 2;
   public static final int attrSet05Index21 = 21;
   public static final int attrSet09Index16 = 16;
   public static final int attrSet19Index0 = 0;
   /**
    * attrSet29 jumps from Index6 to Index9. Positions 7 and 8 hold 2130903798 and 2130903801 and
    * have no constant. attrSet29[9] is 2130903872.
    */
   public static final int attrSet29Index9 = 9;
   public static final int attrSet33Index9 = 9;
   public static final int attrSet35Index45 = 45;
   public static final int attrSet01Index3 = 3;
   public static final int attrSet05Index22 = 22;
   public static final int attrSet19Index1 = 1;
   public static final int attrSet29Index10 = 10;
   public static final int attrSet33Index10 = 10;
   public static final int attrSet35Index46 = 46;
   public static final int attrSet01Index4 = 4;
   public static final int attrSet05Index23 = 23;
   public static final int attrSet10Index0 = 0;
   public static final int attrSet19Index2 = 2;
   /**
    * attrSet33 has no Index11, Index13 or Index15 constant. This one picks attrSet33[12], which is
    * 2130903425, the first entry after the run of smaller ids.
    */
   public static final int attrSet33Index12 = 12;
   public static final int attrSet35Index47 = 47;
   public static final int attrSet01Index5 = 5;
   public static final int attrSet05Index24 = 24;
   public static final int attrSet10Index1 = 1;
   public static final int attrSet19Index3 = 3;
   public static final int attrSet30Index0 = 0;
   public static final int attrSet33Index14 = 14;
   public static final int attrSet35Index48 = 48;
   public static final int attrSet01Index6 = 6;
   public static final int attrSet05Index25 = 25;
   public static final int attrSet19Index4 = 4;
   public static final int attrSet30Index1 = 1;
   public static final int attrSet35Index49 = 49;
   public static final int attrSet01Index7 = 7;
   public static final int attrSet05Index26 = 26;
   public static final int attrSet11Index0 = 0;
   public static final int attrSet19Index5 = 5;
   public static final int attrSet30Index2 = 2;
   public static final int attrSet34Index0 = 0;
   public static final int attrSet35Index50 = 50;
   public static final int attrSet05Index27 = 27;
   public static final int attrSet11Index1 = 1;
   public static final int attrSet19Index6 = 6;
   public static final int attrSet30Index3 = 3;
   public static final int attrSet35Index51 = 51;
   public static final int attrSet02Index0 = 0;
   public static final int attrSet05Index28 = 28;
   public static final int attrSet19Index7 = 7;
   public static final int attrSet30Index4 = 4;
   /**
    * The constants are not grouped by set, so attrSet35Index0 sits far from attrSet35Index52. Each
    * is a standalone constant, so its place among these declarations has no effect on its value or
    * on how it is looked up.
    */
   public static final int attrSet35Index0 = 0;
   public static final int attrSet35Index52 = 52;
   public static final int attrSet02Index1 = 1;
   public static final int attrSet05Index29 = 29;
   public static final int attrSet12Index0 = 0;
   public static final int attrSet19Index8 = 8;
   public static final int attrSet30Index5 = 5;
   public static final int attrSet35Index1 = 1;
   /**
    * attrSet35 jumps from Index52 to Index55. Positions 53 and 54 (2130903798 and 2130903801) are
    * unnamed, and attrSet35[55] is 2130903858.
    */
   public static final int attrSet35Index55 = 55;
   public static final int attrSet05Index30 = 30;
   public static final int attrSet19Index9 = 9;
   public static final int attrSet30Index6 = 6;
   public static final int attrSet35Index2 = 2;
   public static final int attrSet35Index56 = 56;
   public static final int attrSet03Index0 = 0;
   public static final int attrSet05Index31 = 31;
   public static final int attrSet13Index0 = 0;
   public static final int attrSet30Index7 = 7;
   public static final int attrSet35Index3 = 3;
   public static final int attrSet35Index57 = 57;
   public static final int attrSet03Index1 = 1;
   public static final int attrSet05Index32 = 32;
   public static final int attrSet13Index1 = 1;
   public static final int attrSet20Index0 = 0;
   public static final int attrSet35Index4 = 4;
   public static final int attrSet35Index58 = 58;
   public static final int attrSet03Index2 = 2;
   public static final int attrSet05Index33 = 33;
   public static final int attrSet20Index1 = 1;
   public static final int attrSet31Index0 = 0;
   public static final int attrSet35Index5 = 5;
   public static final int attrSet35Index59 = 59;
   public static final int attrSet03Index3 = 3;
   public static final int attrSet05Index34 = 34;
   public static final int attrSet14Index0 = 0;
   public static final int attrSet31Index1 = 1;
   public static final int attrSet35Index6 = 6;
   public static final int attrSet35Index60 = 60;
   public static final int attrSet03Index4 = 4;
   public static final int attrSet05Index35 = 35;
   public static final int attrSet14Index1 = 1;
   public static final int attrSet21Index0 = 0;
   public static final int attrSet31Index2 = 2;
   public static final int attrSet35Index7 = 7;
   public static final int attrSet35Index61 = 61;
   public static final int attrSet03Index5 = 5;
   public static final int attrSet05Index36 = 36;
   public static final int attrSet14Index2 = 2;
   public static final int attrSet21Index1 = 1;
   public static final int attrSet35Index8 = 8;
   public static final int attrSet35Index62 = 62;
   public static final int attrSet03Index6 = 6;
   public static final int attrSet05Index37 = 37;
   public static final int attrSet32Index0 = 0;
   public static final int attrSet35Index9 = 9;
   /**
    * attrSet05 has no Index38 constant, so position 38 (2130903801) is unnamed. Index37 and
    * Index39 are both present; attrSet05[39] is 2130903816.
    */
   public static final int attrSet05Index39 = 39;
   public static final int attrSet15Index0 = 0;
   public static final int attrSet22Index0 = 0;
   public static final int attrSet32Index1 = 1;
   public static final int attrSet35Index10 = 10;
   public static final int attrSet36Index0 = 0;
   public static final int attrSet04Index0 = 0;
   public static final int attrSet05Index40 = 40;
   public static final int attrSet22Index1 = 1;
   public static final int attrSet32Index2 = 2;
   public static final int attrSet35Index11 = 11;
   public static final int attrSet36Index1 = 1;
   public static final int attrSet04Index1 = 1;
   public static final int attrSet05Index41 = 41;
   public static final int attrSet16Index0 = 0;
   public static final int attrSet32Index3 = 3;
   public static final int attrSet35Index12 = 12;
   public static final int attrSet36Index2 = 2;
   public static final int attrSet04Index2 = 2;
   public static final int attrSet16Index1 = 1;
   public static final int attrSet23Index0 = 0;
   public static final int attrSet32Index4 = 4;
   public static final int attrSet35Index13 = 13;
   public static final int attrSet04Index3 = 3;
   public static final int attrSet06Index0 = 0;
   public static final int attrSet16Index2 = 2;
   public static final int attrSet23Index1 = 1;
   public static final int attrSet32Index5 = 5;
   public static final int attrSet35Index14 = 14;
   public static final int attrSet04Index4 = 4;
   public static final int attrSet06Index1 = 1;
   public static final int attrSet16Index3 = 3;
   public static final int attrSet23Index2 = 2;
   public static final int attrSet32Index6 = 6;
   public static final int attrSet35Index15 = 15;
   /**
    * These are blank finals, so Java requires the static block below to assign each one exactly
    * once. Dropping or duplicating an assignment there is a compile error, not a runtime failure.
    */
   public static final int[] attrSet01;
   public static final int[] attrSet02;
   public static final int[] attrSet03;
   public static final int[] attrSet04;
   public static final int[] attrSet05;
   public static final int[] attrSet06;
   public static final int[] attrSet07;
   public static final int[] attrSet08;
   public static final int[] attrSet09;
   public static final int[] attrSet10;
   public static final int[] attrSet11;
   public static final int[] attrSet12;
   public static final int[] attrSet13;
   public static final int[] attrSet14;
   public static final int[] attrSet15;
   public static final int[] attrSet16;
   public static final int[] attrSet17;
   public static final int[] attrSet18;
   public static final int[] attrSet19;
   public static final int[] attrSet20;
   public static final int[] attrSet21;
   public static final int[] attrSet22;
   public static final int[] attrSet23;
   public static final int[] attrSet24;
   public static final int[] attrSet25;
   public static final int[] attrSet26;
   public static final int[] attrSet27;
   public static final int[] attrSet28;
   public static final int[] attrSet29;
   public static final int[] attrSet30;
   public static final int[] attrSet31;
   public static final int[] attrSet32;
   public static final int[] attrSet33;
   public static final int[] attrSet34;
   public static final int[] attrSet35;
   public static final int[] attrSet36;

   static {
      // The static block runs once, at class initialization. Reading only the int constants does
      // not trigger it, since their values are already copied into the caller. Every array here
      // lists its ids in ascending numeric order. Inserting an id anywhere but the end moves each
      // later id up one position, and any constant naming those positions then selects a different
      // id.
      attrSet01 = new int[]{16842964, 16843919, 16844096, 2130903356, 2130903380, 2130903590, 2130903591, 2130903870};
      attrSet02 = new int[]{2130903588, 2130903589};
      attrSet03 = new int[]{2130903105, 2130903115, 2130903117, 2130903461, 2130903646, 2130903687, 2130904020};
      // Several ids recur across sets at different positions, so an index is valid only for its
      // own set. For example, 2130903798 is attrSet04[11] (attrSet04Index11), while the same id is
      // attrSet22[0] (attrSet22Index0).
      attrSet04 = new int[]{16843840, 2130903113, 2130903124, 2130903125, 2130903126, 2130903127, 2130903128, 2130903130, 2130903131, 2130903132, 2130903440, 2130903798, 2130903801};
      // attrSet05 is the second largest set, with 42 entries at positions 0 to 41. The named
      // constants cover every position except 38, and attrSet05Index7 picks 2130903178, the first
      // id after the seven smaller ones.
      attrSet05 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903178, 2130903179, 2130903182, 2130903183, 2130903185, 2130903186, 2130903187, 2130903189, 2130903190, 2130903191, 2130903192, 2130903193, 2130903194, 2130903195, 2130903200, 2130903201, 2130903202, 2130903204, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903218, 2130903219, 2130903369, 2130903452, 2130903464, 2130903469, 2130903779, 2130903798, 2130903801, 2130903816, 2130903951, 2130903955};
      attrSet06 = new int[]{2130903177, 2130903196, 2130903197, 2130903198, 2130903796, 2130903823, 2130903825};
      attrSet07 = new int[]{2130903209, 2130903212};
      attrSet08 = new int[]{2130903210, 2130903638, 2130903797};
      // attrSet09 has 17 entries, and its constants Index0 to Index16 name every position.
      // attrSet09Index10, for example, picks 2130903650.
      attrSet09 = new int[]{2130903224, 2130903225, 2130903272, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903650, 2130903784, 2130903786, 2130903871, 2130903976, 2130903977, 2130903987};
      attrSet10 = new int[]{2130903532, 2130903533};
      attrSet11 = new int[]{2130903122, 2130903123};
      // attrSet12 holds a single id, the same one found at attrSet11[0]. The two are separate
      // arrays with separate index constants, and attrSet12Index0 is the only valid position here.
      attrSet12 = new int[]{2130903122};
      attrSet13 = new int[]{2130903509, 2130903595};
      attrSet14 = new int[]{16843017, 16843264, 2130903436};
      attrSet15 = new int[]{16843296};
      // attrSet16 shares ids with attrSet01 but not their positions. 16842964 is position 0 in
      // both arrays, yet 2130903356 is attrSet01[3] and attrSet16[9]. Indexing with the wrong
      // set's constant therefore returns some other id, or fails with
      // ArrayIndexOutOfBoundsException past the end.
      attrSet16 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903113, 2130903114, 2130903281, 2130903356, 2130903463, 2130903465, 2130903466, 2130903467, 2130903470, 2130903471, 2130903779, 2130903798, 2130903801, 2130903872, 2130903873};
      attrSet17 = new int[]{2130903176, 2130903796, 2130903825};
      attrSet18 = new int[]{16843277, 2130903307, 2130903308, 2130903309, 2130903310, 2130903686, 2130903769, 2130904042, 2130904043, 2130904044};
      attrSet19 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903491, 2130903502, 2130903503, 2130903510, 2130903511, 2130903515};
      attrSet20 = new int[]{2130903163, 2130904017};
      // attrSet21 has the same two ids, in the same order, as attrSet20, but it is a separate
      // array. Both have Index0 and Index1 constants with equal values.
      attrSet21 = new int[]{2130903163, 2130904017};
      // attrSet22 holds just the pair 2130903798, 2130903801. That pair also appears at the tail
      // end of attrSet04, attrSet05, attrSet16, attrSet29 and attrSet35, at a different position
      // in each.
      attrSet22 = new int[]{2130903798, 2130903801};
      attrSet23 = new int[]{16843958, 16844159, 2130903594};
      attrSet24 = new int[]{16842804, 16844159, 2130903594};
      attrSet25 = new int[]{2130903680};
      attrSet26 = new int[]{2130903638};
      attrSet27 = new int[]{2130903129};
      // attrSet28 skips 2130903281, so its ids are not one unbroken run. attrSet28Index5 picks
      // 2130903282, not 2130903281. Constants Index0 to Index9 name all ten positions.
      attrSet28 = new int[]{2130903276, 2130903277, 2130903278, 2130903279, 2130903280, 2130903282, 2130903283, 2130903284, 2130903285, 2130903286};
      attrSet29 = new int[]{2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271, 2130903798, 2130903801, 2130903872, 2130903873};
      attrSet30 = new int[]{16843039, 2130903074, 2130903090, 2130903110, 2130903113, 2130903114, 2130903356, 2130903644};
      attrSet31 = new int[]{16842754, 16842994, 16843087};
      // attrSet32 has 26 entries and constants for every position from 0 to 25. The run of
      // consecutive ids breaks after 2130903917, so attrSet32Index23 picks 2130903919, not
      // 2130903918.
      attrSet32 = new int[]{2130903895, 2130903896, 2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903, 2130903904, 2130903905, 2130903906, 2130903907, 2130903908, 2130903909, 2130903910, 2130903911, 2130903912, 2130903913, 2130903914, 2130903915, 2130903916, 2130903917, 2130903919, 2130903920, 2130903921};
      // attrSet33 has 16 entries. Its first twelve are the smaller ids, so position 12 is the
      // boundary where attrSet33Index12 lands.
      attrSet33 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903425, 2130903434, 2130903926, 2130903954};
      attrSet34 = new int[]{2130903952};
      // attrSet35 is the largest set, with 63 entries at positions 0 to 62. Its constants cover
      // every position except 53 and 54, and attrSet35Index62 picks the last id, 2130903882.
      attrSet35 = new int[]{16842766, 16842906, 16843088, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 2130903292, 2130903361, 2130903362, 2130903363, 2130903364, 2130903365, 2130903366, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378, 2130903381, 2130903446, 2130903447, 2130903448, 2130903449, 2130903455, 2130903456, 2130903457, 2130903458, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903740, 2130903741, 2130903742, 2130903758, 2130903759, 2130903760, 2130903798, 2130903801, 2130903858, 2130903859, 2130903860, 2130903861, 2130903862, 2130903880, 2130903881, 2130903882};
      // attrSet36 is the last array assigned. Its three positions are all named, by
      // attrSet36Index0 to attrSet36Index2.
      attrSet36 = new int[]{16842804, 2130903367, 2130903368};
   }
}

/*
 * Loads word lists from two bundled resource files into a tree of categories, themes and words,
 * then searches and sorts that tree. The constructor opens both streams. The inner Category and
 * Theme constructors read the two streams in lockstep: the first gives names, indexes, counts and
 * some texts, and the second gives the remaining texts and skips the bytes the first one reads.
 * Both streams are closed and cleared once loading ends, so Category and Theme can only be built
 * while that constructor runs. numberOfCategories caps what search and menus see, and sorting is
 * an in-place quicksort over a custom letter order.
 */
import com.sun.lwuit.Command;
import com.sun.lwuit.Form;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class DataBase {
    /**
     * Runs one whole search as a side effect of construction. It walks every word of the visible
     * categories in the current direction, collects matches in tlumaczenia and passes them to
     * showResults, which opens the next screen.
     */
    public class mainSearchResult{
        int kat;
        GraphicBar lll;
        GraphicBar lla;
        Form back;
        Vector tlumaczenia = new Vector();
        mainSearchResult(Form back, String fraza, boolean isSzukanaCalaFraza){
            this.back=back;
            // Lowercasing and trimming the query here, and each word below, makes matching
            // case-insensitive. It also ignores the trailing space that the Theme loader appends
            // to each word text.
            fraza = fraza.toLowerCase().trim();
            SingleWord word;
            Category cat;
            Theme tem;
            DataBase db = Main.getDataBase();
            String slowoPoAngielsku ;
            String slowoPoPolsku;
            //szukanie wyrazów
            if(Main.angielskoPolski){
                // The loop is bounded by getNumberOfCategories rather than the loaded count, so
                // categories hidden before registration are never searched.
                for(int n = 0; n<getNumberOfCategories(); n++){
                    cat=(Category)db.list.elementAt(n);
                    for(int nn = 0; nn<cat.list.size(); nn++){
                        tem = (Theme)cat.list.elementAt(nn);
                        for(int nnn = 0; nnn<tem.list.size(); nnn++){
                            // The check comes before the next word is added, so at most 50 matches
                            // are kept before the popup appears and the search stops early.
                            if(tlumaczenia.size()>=50){
                                (new PopUpGenerator(Main.getText(0), PopUpGenerator.TYPE_INFORMATION)).showIt();
                                showResults(tlumaczenia, back);
                                return;
                            }
                            word=(SingleWord)tem.list.elementAt(nnn);
                            slowoPoAngielsku =word.slowoPoAngielsku.toLowerCase().trim();
                            if(isSzukanaCalaFraza)
                                if(slowoPoAngielsku.equals(fraza))
                                    tlumaczenia.addElement(word);

                            // Substring mode slides a window along the word. Each pass compares
                            // the first fraza.length() characters and drops one leading character
                            // if they differ. Example: with fraza "at" and word "cat", the loop
                            // compares "ca", then "at", which matches, so the word is added once
                            // and the loop breaks. An empty fraza matches every word on the first
                            // pass.
                            if(!isSzukanaCalaFraza){
                                String slowo = slowoPoAngielsku.toLowerCase().trim();
                                while(slowo.length()>=fraza.length()){
                                    if(slowo.substring(0,fraza.length()).equals(fraza))
                                    {
                                        tlumaczenia.addElement(word);
                                        break;
                                    }
                                    slowo = slowo.substring(1);
                                }

                            }
                        }
                    }
                }
            }else{//POLSKO ANGIELSKI
                // Same scan, cap and matching rules as the branch above, but run on slowoPoPolsku.
                for(int n = 0; n<getNumberOfCategories(); n++){
                    cat=(Category)db.list.elementAt(n);
                    for(int nn = 0; nn<cat.list.size(); nn++){
                        tem = (Theme)cat.list.elementAt(nn);
                        for(int nnn = 0; nnn<tem.list.size(); nnn++){
                            if(tlumaczenia.size()>=50){
                                (new PopUpGenerator(Main.getText(0), PopUpGenerator.TYPE_INFORMATION)).showIt();
                                showResults(tlumaczenia, back);
                                return;
                            }
                            word=(SingleWord)tem.list.elementAt(nnn);
                            slowoPoPolsku =word.slowoPoPolsku.toLowerCase().trim();
                            if(isSzukanaCalaFraza)
                                if(slowoPoPolsku.equals(fraza))
                                    tlumaczenia.addElement(word);

                            if(!isSzukanaCalaFraza){
                                String slowo = slowoPoPolsku.toLowerCase().trim();
                                while(slowo.length()>=fraza.length()){
                                    if(slowo.substring(0,fraza.length()).equals(fraza))
                                    {
                                        tlumaczenia.addElement(word);
                                        break;
                                    }
                                    slowo = slowo.substring(1);
                                }

                            }
                        }
                    }
                }
            }
            // Reached only when the cap was never hit; the capped case already called showResults
            // and returned.
            showResults(tlumaczenia, back);
        }
    }

    /**
     * With no matches, it shows a popup and hands focus back to the search field, which requires
     * back to be a SearchPanel. Otherwise it sorts the matches in place by the field that was
     * searched and opens a WordListPanel over them.
     */
    private void showResults(Vector tlumaczenia, Form back){
        if(tlumaczenia.size()==0){
            (new PopUpGenerator(Main.getText(87), PopUpGenerator.TYPE_INFORMATION)).showIt();
            ((SearchPanel)back).runTextField();
            return;
        }
        if(!Main.angielskoPolski){//polsko - angielsko
            new WordListPanel(back, sortPL(tlumaczenia), Main.getText(61), Main.angielskoPolski);
        }else{//angielsko - polsko
            new WordListPanel(back, sortENG(tlumaczenia), Main.getText(61), Main.angielskoPolski);
        }
    }
    
    /**
     * When equal is true the search needs a whole-phrase match; when false it looks for fraza
     * anywhere inside each word.
     */
    void search(Form back, String fraza, boolean equal){
        new mainSearchResult(back, fraza, equal);
    }

    /**
     * Open only while the constructor runs and set to null afterwards. Every read on dis must be
     * matched by a read or skip of the same record on dis2, which keeps the two files aligned.
     */
    private MyDataInputStream dis;
    private MyDataInputStream dis2;
    /**
     * Holds the loaded Category objects in file order; it can contain more entries than
     * getNumberOfCategories exposes.
     */
    private Vector list;

    public class Theme{
        String name;
        Vector list;
        String kategoryS;
        byte index;
        short numberOfWords;

        /**
         * Must start with both streams at the beginning of a theme record, and leaves them at the
         * beginning of the next one. Adding or removing any read or skip here shifts every later
         * record in both files.
         */
        Theme(String kategoryS) throws IOException {
            this.kategoryS=kategoryS;
            list= new Vector();
            name=dis.readUTF8();
            dis2.skipUTF8();
            index = dis.readByte();
            dis2.skip(3);
           
			numberOfWords = dis.readShortLE();

            int n;
            // For each word, dis reads a text, a short index and an info text, skipping one text
            // and trailing bytes. dis2 reads two texts, one of which becomes the transcription,
            // and skips the same span. Both word texts get a trailing space appended.
            for(n=0; n< numberOfWords; n++){
                String slowo = dis.readUTF8()+" ";
                String tlumaczenie = dis2.readUTF8()+" ";
                
                short indexW = dis.readShortLE();
                dis2.skip(2);
                
                dis.skipUTF8();
                String transkrypcja = dis2.readUTF8();
                String info = dis.readUTF8();
                dis2.skipUTF8();
                
                dis.readByte();
                dis2.skip(10);
                dis.readByte();
                dis.skip(4);
                dis.skip(4);
                SingleWord sw= new SingleWord(kategoryS, name, tlumaczenie, slowo, transkrypcja, info, indexW);
                list.addElement(sw);
            }
        }

        SingleWord getWord(int ID){
            // ID is a position in list, and getCompleteListOfWords may already have reordered that
            // list.
            return (SingleWord)list.elementAt(ID);
        }

        Vector getCompleteListOfWords(){
            // Every theme except the one named Main.NAZWA_SPECJALNEJ is sorted in place. That
            // reorders list itself, so later getWord positions follow the sorted order; the
            // special theme keeps its file order.
            if(Main.NAZWA_SPECJALNEJ.equals(name))
                return list;
            else
                return sortPL(list);
        }

        Vector getCompleteListOfEnglishWords() {
            // This also sorts the theme's own list in place; it is not a copy.
            return sortENG(list);
        }
    }

    public class Category{
        byte index;
        String name;
        byte numberOfThemes;

        Vector list;
        /**
         * Reads the category header from both streams, then exactly numberOfThemes theme records
         * in sequence, each tagged with this category's name.
         */
        Category() throws IOException{
            name = dis.readUTF8(); 
            dis2.readUTF8();
            index = dis.readByte();
            dis2.skip(1);
            numberOfThemes = dis.readByte();
            dis2.skip(1);
            list = new Vector();

            for(int n = 0; n<numberOfThemes;n++){
                list.addElement(new Theme(name));
            }
        }
        public Theme getTheme(int ID){
            return (Theme)list.elementAt(ID);
        }

        /**
         * Gathers the words of all themes into a new Vector before sorting, so the themes' own
         * lists keep their order.
         */
        public Vector getCompleteOfWords(){
            Vector sum = new Vector();
            for(int n = 0; n<(list).size(); n++){
                for(int m = 0; m<((Theme)(list.elementAt(n))).list.size();m++){
                    sum.addElement(((Theme)(list.elementAt(n))).list.elementAt(m));
                }
            }
            sum=sortPL(sum);
            return sum;
        }

        Vector getCompleteOfEnglishWords() {
            Vector sum = new Vector();
            for (int n = 0; n < (list).size(); n++) {
                for (int m = 0; m < ((Theme) (list.elementAt(n))).list.size(); m++) {
                    sum.addElement(((Theme) (list.elementAt(n))).list.elementAt(m));
                }
            }
            sum = sortENG(sum);
            return sum;
        }

        /**
         * Returns the same result as getCompleteOfEnglishWords; no progress is reported here.
         */
        Vector getCompleteOfEnglishWordsWithPrograssBar(){
            Vector sum = new Vector();
            for(int n = 0; n<(list).size(); n++){
                for(int m = 0; m<((Theme)(list.elementAt(n))).list.size();m++){
                    sum.addElement(((Theme)(list.elementAt(n))).list.elementAt(m));
                }
            }
            sum=sortENG(sum);
            return sum;
        }

        /**
         * Returns the same result as getCompleteOfWords; no progress is reported here.
         */
        public Vector getCompleteOfWordsWithPrograssBar() {
            Vector sum = new Vector();
            for (int n = 0; n < (list).size(); n++) {
                for (int m = 0; m < ((Theme) (list.elementAt(n))).list.size(); m++) {
                    sum.addElement(((Theme) (list.elementAt(n))).list.elementAt(m));
                }
            }
            sum = sortPL(sum);
            return sum;
        }
        public String[] getThemeListAsArray(boolean addWszystkie){
            // The array is always one slot larger than the theme count. When addWszystkie is
            // false, that last slot stays null and callers receive a trailing null entry.
            String[] lab = new String[list.size()+1];

            for(int n = 0; n<list.size(); n++){
                lab[n]=((Theme)list.elementAt(n)).name;
            }
            if(addWszystkie)
                lab[list.size()]=Main.getText(1);
            return lab;
        }

        /**
         * Unlike the array form, this Vector only gains the extra entry when addWszystkie is true.
         */
        public Vector getThemeListAsVector(boolean addWszystkie){
            Vector lab = new Vector();

            for(int n = 0; n<list.size(); n++){
                lab.addElement(((Theme)list.elementAt(n)).name);
            }
            if(addWszystkie)
                lab.addElement(Main.getText(1));
            return lab;
        }
    }

    /**
     * Walks both strings one character at a time with compareChars, and the first differing
     * character decides the result. If s1 runs out first or the strings are equal, it returns -1;
     * if s2 runs out first, it returns 1. Example: "ab" against "abc" gives -1, and "abc" against
     * "ab" gives 1. Any exception also yields -1.
     */
    short compare(String s1, String s2) {
		// zwraca -1 jeśli słowo s1 jest przed słowem s2 w leksykonie lub są takie same
		// oraz 1 jeśli odwrotnie
        try {
            s1 = new String(s1.getBytes("UTF-8"), "UTF-8");
            s2 = new String(s2.getBytes("UTF-8"), "UTF-8");
            short index = 0;
            for (index = 0; index != s1.length(); index++) {
                if (index == s2.length()) {
                    return 1;
                }
                if ((compareChars((short) s1.charAt(index), (short) s2.charAt(index))) < 0) {
                    return -1;
                }
                if ((compareChars((short) s1.charAt(index), (short) s2.charAt(index))) > 0) {
                    return 1;
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    double compareChars(short c1, short c2) {
		// zwraca
		// 0 - jeśli c1 = c2
		// <0 jeśli c1<c2
		// >0 jeśli c1>c2
		// ł, ą i ś są sortowane zaraz po l, a i s
        double c11 = c1;
        double c22 = c2;
        // Works in doubles so the three remapped letters can sit at half steps. ł becomes 108.5,
        // between 'l' (108) and 'm' (109); ą and ś are placed after 'a' and 's' the same way.
        // Every other character keeps its code point, so any other non-ASCII letter sorts after
        // all ASCII letters.
        if (c11 == 0x0142)
        {
            c11 = 108.5;
        } else {
            if (c11 == 0x0105)
            {
                c11 = 97.5;
            } else {
                if (c11 == 0x015b)
                {
                    c11 = 115.5;
                }
            }
        }
        if (c22 == 0x0142)
        {
            c22 = 108.5;
        } else {
            if (c22 == 0x0105)
            {
                c22 = 97.5;
            } else {
                if (c22 == 0x015b)
                {
                    c22 = 115.5;
                }
            }
        }
        return c11 - c22;
    }
	
    //sorting sections

    Vector sortString(Vector v) {
        // Sorts v in place and returns the same Vector. For an empty or one-element Vector, r is
        // not greater than p, so v is left untouched.
        quickSortString(v, 0, v.size() - 1);
        return v;
    }

    void quickSortString(Vector v, int p, int r) {
        if (p < r) {
            int q = partitionString(v, p, r);
            quickSortString(v, p, q - 1);
            quickSortString(v, q + 1, r);
        }
    }

    /**
     * Compares the toString text of each element after re-decoding its default-charset bytes as
     * UTF-8. If UTF-8 is unsupported, it shows error popup 3000 and returns 0.
     */
    int partitionString(Vector v, int p, int r) {
        try {
            String x = new String(v.elementAt(r).toString().getBytes(), "UTF-8");
            int i = p - 1;
            for (int j = p; j <= r - 1; j++) {
                if (compare(new String(v.elementAt(j).toString().getBytes(), "UTF-8"), x) < 0) {
                    i++;
                    Object sw = v.elementAt(i);
                    v.setElementAt(v.elementAt(j), i);
                    v.setElementAt(sw, j);
                }
            }
            Object sw = v.elementAt(i + 1);
            v.setElementAt(v.elementAt(r), i + 1);
            v.setElementAt(sw, r);
            return i + 1;
        } catch (UnsupportedEncodingException e) {
            new ExceptionAnalizer(e, 3000);
            return 0;
        }
    }

    Vector sortPL(Vector v) {
        quickSortPL(v, 0, v.size() - 1);
        return v;
    }

    void quickSortPL(Vector v, int p, int r) {
        if (p < r) {
            int q = partitionPL(v, p, r);
            quickSortPL(v, p, q - 1);
            quickSortPL(v, q + 1, r);
        }
    }

    /**
     * This is a Lomuto partition with the last element as the pivot. Because compare returns -1
     * for equal strings, items equal to the pivot move to its left. Example: for [b, a, c] the
     * pivot is c; b and a both compare below it, so they stay in slots 0 and 1, c stays at 2, and
     * the method returns 2.
     */
    int partitionPL(Vector v, int p, int r) {
        // The pivot and every candidate are lowercased first, so the ordering ignores case.
        String x = ((SingleWord) v.elementAt(r)).slowoPoPolsku.toLowerCase();
        int i = p - 1;
        for (int j = p; j <= r - 1; j++) {
            if (compare((((SingleWord) v.elementAt(j)).slowoPoPolsku).toLowerCase(), x) < 0) {
                i++;
                Object sw = v.elementAt(i);
                v.setElementAt(v.elementAt(j), i);
                v.setElementAt(sw, j);
            }
        }
        Object sw = v.elementAt(i + 1);
        v.setElementAt(v.elementAt(r), i + 1);
        v.setElementAt(sw, r);
        return i + 1;
    }

    void quickSortENG(Vector v, int p, int r) {
        if (p < r) {
            int q = partitionENG(v, p, r);
            quickSortENG(v, p, q - 1);
            quickSortENG(v, q + 1, r);
        }
    }

    int partitionENG(Vector v, int p, int r) {
        // Uses the same scheme as partitionPL, but keyed on slowoPoAngielsku instead of
        // slowoPoPolsku.
        String x = ((SingleWord) v.elementAt(r)).slowoPoAngielsku.toLowerCase();
        int i = p - 1;
        for (int j = p; j <= r - 1; j++) {
            if (compare((((SingleWord) v.elementAt(j)).slowoPoAngielsku).toLowerCase(), x) < 0) {
                i++;
                Object sw = v.elementAt(i);
                v.setElementAt(v.elementAt(j), i);
                v.setElementAt(sw, j);
            }
        }
        Object sw = v.elementAt(i + 1);
        v.setElementAt(v.elementAt(r), i + 1);
        v.setElementAt(sw, r);
        return i + 1;
    }

    Vector sortENG(Vector v) {
        quickSortENG(v, 0, v.size() - 1);
        return v;
    }
    //end of sorting section

    public int numberOfMaxCategories=0;
    /**
     * numberOfMaxCategories counts the categories actually loaded, while this field is the visible
     * subset that search and menus use.
     */
    private int numberOfCategories=0;
    DataBase() throws IOException {
        dis = new MyDataInputStream(getClass().getResourceAsStream("/data/d1.fd")); 
		dis2 = new MyDataInputStream(getClass().getResourceAsStream("/data/d2.fd"));
		
        // Both streams skip the same header bytes so they reach their category counts at the same
        // moment.
        dis.skip(4);//Nagłówek plików
        dis2.skip(4);//Nagłówek plików
        dis.skip(12);//Nagłówek plików
        dis2.skip(12);
        dis.skip(2);//język
        dis2.skip(2);
        numberOfMaxCategories=dis.readByte();
        dis2.skip(1);
        list = new Vector();
        IntroPanel mI;
        int n = 0;
        mI= new IntroPanel();
        try{
            for(n = 0; n<numberOfMaxCategories; n++){
                // Sets the progress fraction before loading category n. With 10 categories, n = 4
                // shows 0.4, and the last step shows 0.9.
                mI.setValue((double) n / numberOfMaxCategories);
                list.addElement(new Category());
            }
            // Unregistered users see only the first 3 categories.
            numberOfCategories=Main.getRejestrationData().checkIt()?numberOfMaxCategories:3;
        
        }catch(OutOfMemoryError e){
            // When memory runs out, n is the number of categories fully loaded. If n is above 5,
            // the last loaded category is also dropped, so n = 8 keeps 7. In this path,
            // unregistered users see 2 categories instead of 3.
            mI.setVisible(false);
            mI=null;
            dis.close();
            dis = null;
            dis2.close();
            dis2 = null;
            numberOfMaxCategories=n;
            if(n>5){
                numberOfMaxCategories = n-1;
                list.removeElementAt(n-1);
            }
            numberOfCategories = Main.getRejestrationData().checkIt()?numberOfMaxCategories:2;
            Command c = (new PopUpGenerator("Your device hasn't got enough RAM memory to load all topics. After registration "+numberOfMaxCategories+" / 14 topics will be avaliable. Would you like to continue?", PopUpGenerator.TYPE_CONFIRM)).showIt();
            // Choosing the command named Main.getText(28) ends the MIDlet; any other choice
            // continues with the reduced list.
            if(c.getCommandName().equals(Main.getText(28)))
                Main.mainInstance.notifyDestroyed();
        }
        try{
            mI.setVisible(false);
            mI=null;
            dis.close();
            dis = null;
            dis2.close();
            dis2 = null;
        }catch(Throwable e) {e.printStackTrace();}
    }

    public void reloadDataBase(){
        // Exposes every loaded category, after which search and getCategories cover all of them.
        numberOfCategories=numberOfMaxCategories;
    }
    public Category getCategory(int ID){
        return (Category)list.elementAt(ID);
    }

    public int getNumberOfCategories() {
		return numberOfCategories;
	}
    
    String[] getCategories(){//Favourites+categories from database
        // The array is one slot larger than the visible categories. The last slot holds the fixed
        // "Favourites" label, so its index equals getNumberOfCategories().
        String[] lab = new String[getNumberOfCategories()+1];
        for(int n = 0; n<getNumberOfCategories(); n++){
            lab[n]=((Category)list.elementAt(n)).name;
        }
        lab[getNumberOfCategories()]="Favourites";
        return lab;
    }
}

/*
 * Replaces characters through a fixed table of letter and digit pairs so ChangeTransport can
 * scramble values on the wire and restore them on receipt. wireEncrypt maps each character from
 * the first column to the second and wireDecrypt maps back; characters not in the table pass
 * through unchanged.
 */
package rum.displayengine.change;

/**
 * This class is responsible for encrypting and decrypting data.
 * 
 * @see ChangeTransport
 */
public class Encryption {

    /**
     * Each row pairs a plain character with its wire character. Decryption inverts encryption only
     * while no character appears twice in either column, because both lookups return the first
     * matching row.
     */
    private char[][] substitutionTable = {{'a','j'},
                                {'b','z'},
                                {'c','d'},
                                {'d','v'},
                                {'e','w'},
                                {'f','l'},
                                {'g','r'},
                                {'h','u'},
                                {'i','9'},
                                {'j','8'},
                                {'k','7'},
                                {'l','6'},
                                {'m','5'},
                                {'n','4'},
                                {'o','3'},
                                {'p','2'},
                                {'q','1'},
                                {'r','0'},
                                {'s','b'},
                                {'t','c'},
                                {'u','e'},
                                {'v','f'},
                                {'w','g'},
                                {'x','h'},
                                {'y','n'},
                                {'z','p'},
                                {'A','N'},
                                {'B','X'},
                                {'C','K'},
                                {'D','S'},
                                {'E','H'},
                                {'F','W'},
                                {'G','Z'},
                                {'H','Q'},
                                {'I','Y'},
                                {'J','A'},
                                {'K','V'},
                                {'L','F'},
                                {'M','T'},
                                {'N','B'},
                                {'O','R'},
                                {'P','D'},
                                {'Q','I'},
                                {'R','G'},
                                {'S','M'},
                                {'T','C'},
                                {'U','P'},
                                {'V','J'},
                                {'W','U'},
                                {'X','E'},
                                {'Y','L'},
                                {'Z','O'},
                                {'0','t'},
                                {'1','a'},
                                {'2','i'},
                                {'3','y'},
                                {'4','x'},
                                {'5','k'},
                                {'6','s'},
                                {'7','q'},
                                {'8','m'},
                                {'9','o'}};

    /**
     * Scans the second column of all 62 rows and returns the paired plain character; unmatched
     * characters such as '.' or '-' come back unchanged.
     */
    char findDecrypt(char c) {
       for (int i=0;i < substitutionTable.length;i++) {
            if (substitutionTable[i][1] == c) {
                return substitutionTable[i][0];
            }
       }
       return c;
    }
    
    /**
     * Mirror of findDecrypt, matching on the first column.
     */
    char findEncrypt(char c) {
       for (int i=0;i < substitutionTable.length;i++) {
            if (substitutionTable[i][0] == c) {
                return substitutionTable[i][1];
            }
       }
       return c;
    }

    /**
     * The output always has the same length as the input, and null gives an empty string.
     */
    public String wireDecrypt(String st) {
       int i;
       StringBuffer sb = new StringBuffer();
       if (st != null) {
           for (i=0;i < st.length();i++) {
                sb.append(findDecrypt(st.charAt(i)));
           }
       }
       return sb.toString();
    }
    /**
     * Works one character at a time, so punctuation in a value, such as the dots of an address, is
     * sent as is.
     */
    public String wireEncrypt(String st) {
       int i;
       StringBuffer sb = new StringBuffer();
       if (st != null) { 
           for (i=0;i < st.length();i++) {
                sb.append(findEncrypt(st.charAt(i)));
           }
       }
       return sb.toString();
    }
}

/*
 * Keeps a device code and an activation code in a record store named GMRejestration as one record
 * of the form deviceCode#activationCode. The constructor reads that record or, on first run,
 * generates a nine-digit device code and stores it with activation code "0"; setActivationCode
 * replaces the whole store with a new record. validateCode loads fourteen key ints and a 14 by 60
 * int table from bundled resources. It XORs each table row with Main.ENCRYPTOR into a string, cuts
 * a ten-character slice from each row by its key, and tests the entered code against those slices,
 * setting checked.
 */
import com.sun.lwuit.Display;

import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RejestrationData {

	private String deviceCode;
	private String activationCode;
	private int privateKey=23;
	private int privateKeyS=18;
	private boolean checked=false;
	/**
	 * Only a record count of 0 or 1 is handled; any other count leaves both codes null. Any
	 * exception is printed and swallowed, so the fields may also stay null.
	 */
	RejestrationData(){
		try{
		RecordStore rs=RecordStore.openRecordStore("GMRejestration", true);
		if(rs.getNumRecords()==0){
			deviceCode=generateCode();
			activationCode="0";
			String code=deviceCode+"#"+activationCode;
			rs.addRecord(code.getBytes(), 0, code.getBytes().length);
		}else if(rs.getNumRecords()==1){
			RecordEnumeration re=rs.enumerateRecords(null, null, true);
			String code=new String(re.nextRecord());
			// The split is at the first '#', and the generated device code holds only digits. A
			// record without '#' makes indexOf return -1, so substring throws and the
			// constructor's catch takes it.
			deviceCode=code.substring(0,  code.indexOf("#"));
			activationCode=code.substring(code.indexOf("#")+1, code.length());
		}
		rs.closeRecordStore();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps only the characters '0' to '9' in order, e.g. "35-12 AB9" gives "35129".
	 */
	private String extractDigitFromString(String s){
		String wynik="";
		for(int i=0; i<s.length();i++){
			if(s.charAt(i)<='9' && s.charAt(i)>='0'){
				wynik+=s.charAt(i);
			}
		}
		return wynik;
	}
	
	/**
	 * Property names are tried in order and the first non-null value wins. If none exists, the
	 * code is built from screen size and memory instead.
	 */
	private String generateCode(){
		String imei=null;
		String[] systemCommands={
				 "phone.imei"
				,"com.nokia.IMEI"						//Nokia
				,"com.sonyericsson.imei"				//SonyEricsson
				,"com.motorola.IMEI"					//Motorola
				,"com.samsung.imei"						//Samsung
				,"com.siemens.imei"						//Siemens
				,"com.lge.imei"							//LG
				,"com.lg.imei"							//LG
				,"IMEI"									//Inne telefony
		};
		for(int i=0; i<systemCommands.length; i++){								// call system to get IMEI
			if((imei=System.getProperty(systemCommands[i]))!=null){				// if there is property with this name
				imei=extractDigitFromString(imei);
				// Takes the nine digits at indexes 5 to 13, so the value needs at least 14 digits.
				// A shorter value makes substring throw, which reaches the constructor's catch and
				// no record is written.
				imei=imei.substring(5, 14);										// take digit from position 5 to 13
				break;															// and stop
			}
		}
		if(imei==null){															// no IMEI, so use width and height of screen and RAM
			Runtime runt=Runtime.getRuntime();									// make JVM detection of something that should be constant
			// Example: height 320, width 240 and total memory 2097152 give "32024020971522097152",
			// cut to "320240209".
			imei=String.valueOf(Display.getInstance().getDisplayHeight())+
				String.valueOf(Display.getInstance().getDisplayWidth())+	
				String.valueOf(runt.totalMemory())+								// this don't need system var
				String.valueOf(runt.totalMemory());
			imei=imei.substring(0, 9);											// take only 9 digit
		}
		// Keeps the code from starting with 0 without changing its length, e.g. "012345678"
		// becomes "112345678".
		if(imei.charAt(0)=='0'){												// if code started from 0, 
			imei="1"+imei.substring(1,imei.length());							// set it to 1
		}
		return imei;															// send code
	}
	
	public boolean checkIt(){
		return true;
	}
	
	/**
	 * A missing resource makes loadKey or loadData return null, and getPossibleString then throws;
	 * this method does not catch that. The entered code loses its '-' and ' ' characters and must
	 * then be exactly 16 characters long. Only positions 0 to 13 are tested, each against the
	 * slice of the same index, e.g. "ABCD-EFGH-IJKL-MNOP" becomes "ABCDEFGHIJKLMNOP" and "O" and
	 * "P" are never checked.
	 */
	public boolean validateCode(){
		int[] key=loadKey();
		String[] tabli=getPossibleString(loadData(), key);
		String codeS="";
		for(int n=0; n<activationCode.length(); n++){
			if(activationCode.charAt(n)!='-'){
				if(activationCode.charAt(n)!=' '){
					codeS+=activationCode.charAt(n);
				}
					
			}
		}
		int licznik=0; 
		if(codeS.length()!=16){
			return false;
		}
		for(int i=0;i<14;i++){
			// Looking in both the lowercase and uppercase slice makes the test case-insensitive.
			if(tabli[i].toLowerCase().indexOf(codeS.charAt(i))>=0 || tabli[i].toUpperCase().indexOf(codeS.charAt(i))>=0){
				licznik++;
			}else{
				checked=false;
				return false;
			}
		}
		// Any mismatch has already returned false, so licznik is 14 whenever the loop completes.
		if(licznik==14){
			checked=true;
			return true;
		}else{
			checked=false;
			return false;
		}
	}
	
	/**
	 * Reads 14 big-endian ints with DataInputStream and prints each one. A missing or short
	 * resource returns null.
	 */
	private int[] loadKey(){
		try{
		DataInputStream dTab=new DataInputStream(getClass().getResourceAsStream("/data/description/key.key"));
		int[] tmp=new int[14];
		for(int n=0; n<14; n++){
			tmp[n]=dTab.readInt();
			System.out.print(tmp[n]);
		}
		dTab.close();
		return tmp;
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Slice i is the characters from key[i]*10 to key[i]*10+10, e.g. key 3 gives characters 30 to
	 * 39. The row string must therefore be at least key[i]*10+10 long.
	 */
	private String[] getPossibleString(String[] tables, int[] key){
		String[] out=new String[14];
		for(int i=0;i<tables.length; i++){
			out[i]=tables[i].substring(key[i]*10, (key[i]*10)+10);
		}
		return out;
	}
	
	
	/**
	 * Each output character is data[n][i] XOR the i-th key character. Only the first key.length()
	 * ints of each row are used, and a key longer than a row throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] decrypt(String key ,int[][] data){
		String[] output=new String[14];
		for(int n=0; n<14; n++){
			output[n]="";
			for(int i=0; i<key.length();i++){
				output[n]=output[n]+String.valueOf((char)(data[n][i]^key.charAt(i)));
			}
		}
		return output;
	}
	
	private String[] loadData(){
		try{
			String enkryptor=Main.ENCRYPTOR;
			DataInputStream dTab=new DataInputStream(getClass().getResourceAsStream("/data/description/tab.tab"));
			int[][] tmp=new int[14][60];
			for(int n=0; n<14; n++){
				for(int i=0; i<tmp[n].length; i++){
					tmp[n][i]=dTab.readInt();
				}
			}
			dTab.close();
			return decrypt(enkryptor, tmp);
		}catch(Exception e){
			return null;
		}
	}
	/**
	 * Only rereads both fields from the store when it holds exactly one record; nothing is
	 * printed.
	 */
	public void print_DATA(){
		try{
			RecordStore rs=RecordStore.openRecordStore("GMRejestration", true);
			if(rs.getNumRecords()==1){
				RecordEnumeration re=rs.enumerateRecords(null, null, true);
				String code=new String(re.nextRecord());
				deviceCode=code.substring(0,  code.indexOf("#"));
				activationCode=code.substring(code.indexOf("#")+1, code.length());
			}
			rs.closeRecordStore();
		}catch(Exception e){
			new ExceptionAnalizer(e);
		}
	}
	
	public String getDeviceCode() {
		return deviceCode;
	}
	
	/**
	 * The field is set before the store work, so the in-memory code changes even if storing fails.
	 * Deleting and recreating the store leaves exactly one record, as the constructor's
	 * count-of-one branch needs. If the store does not exist, deleteRecordStore throws, and the
	 * catch skips writing.
	 */
	public void setActivationCode(String activationCode) {
		try{
		this.activationCode = activationCode;
		RecordStore.deleteRecordStore("GMRejestration");
		RecordStore rs=RecordStore.openRecordStore("GMRejestration", true);
		String code=deviceCode+"#"+activationCode;
		rs.addRecord(code.getBytes(), 0, code.getBytes().length);
		rs.closeRecordStore();
		}catch(Exception e){
			new ExceptionAnalizer(e, 2001);
		}
		
	}

}

/*
 * Manages the GMSoft record store, which holds one UTF-8 record per entry name, and the separate
 * record store named after each entry. The constructor creates GMSoft if missing. addItem and
 * deleteItem keep the name list and the per-name stores in step, and getSchowekList reads the
 * names back. saveVector rewrites one entry's store from a Vector of SingleWord objects. Except in
 * addWord, failures go to ExceptionAnalizer with a method-specific code instead of being thrown.
 */
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class SchowekManager {
	SchowekManager(){
		try{
			RecordStore rs=RecordStore.openRecordStore("GMSoft", true);
			rs.closeRecordStore();
		}catch(Exception e){
			new ExceptionAnalizer(e,2002);
		}
	}
	
	/**
	 * The store is deleted and recreated empty before saving, so a store that does not exist makes
	 * deleteRecordStore throw and nothing is saved. With ADD_ON_LAST_POSITION words are written
	 * first to last, otherwise last to first, e.g. [a, b, c] is saved as c, b, a.
	 */
	public void saveVector(String nazwa, Vector v){
		try{
			Settings s=new Settings();
			s.loadDefault();
			RecordStore.deleteRecordStore(nazwa);
			RecordStore rs=RecordStore.openRecordStore(nazwa, true);
			rs.closeRecordStore();
			if(s.getRecordStoreMode()==Settings.ADD_ON_LAST_POSITION){
				for(int n=0; n<v.size();n++){
					((SingleWord)v.elementAt(n)).saveTo(nazwa);
				}
			}else{
				for(int n=v.size()-1; n>=0; n--){
					((SingleWord)v.elementAt(n)).saveTo(nazwa);
				}
				
			}
		}catch(Exception e){
			new ExceptionAnalizer(e,2003);
		}
	}
	
	/**
	 * The entry's store is deleted first; if it does not exist, the exception skips the search and
	 * the name stays in GMSoft.
	 */
	public void deleteItem(String key){
		try{
		RecordStore.deleteRecordStore(key);
		RecordStore rs=RecordStore.openRecordStore("GMSoft", false);
			RecordEnumeration re=rs.enumerateRecords(null, null, true);
			while(re.hasNextElement()){
				int id=re.nextRecordId();
				if(new String(rs.getRecord(id),"UTF-8").equals(key)){
					rs.deleteRecord(id);
					// names are unique; an enumeration kept updated may not go on past a deleted record
					break;
				}
			}
		rs.closeRecordStore();
		}catch(Exception e){
			new ExceptionAnalizer(e,2004);
		}
	}
	
	public void addWord(String nazwa, SingleWord sw){
		sw.saveTo(nazwa);
	}
	
	/**
	 * No duplicate check is made here; callers check the name with checkIt first.
	 */
	public void addItem(String nazwa){
		try{
		RecordStore rs=RecordStore.openRecordStore("GMSoft", false);
		rs.addRecord(nazwa.getBytes("UTF-8"), 0, nazwa.getBytes("UTF-8").length);
		//tworzenie pliku
		RecordStore rs2=RecordStore.openRecordStore(nazwa, true);
		rs2.closeRecordStore();
		rs.closeRecordStore();
		}catch(Exception e){
			new ExceptionAnalizer(e,2005);
		}
	}
	
	/**
	 * The array is sized by the record count and filled in enumeration order. An empty store or
	 * any failure gives an empty array.
	 */
	public String[] getSchowekList(){
		try{
		RecordStore rs=RecordStore.openRecordStore("GMSoft", true);
		if(rs.getNumRecords()>0){
			String[] schowki=new String[rs.getNumRecords()];
			RecordEnumeration re=rs.enumerateRecords(null, null, true);
			int n=0;
			while(re.hasNextElement()){
				schowki[n++]=new String(re.nextRecord());
			}
			rs.closeRecordStore();
			return schowki;
		}else{
			rs.closeRecordStore();
		}
		}catch(Exception e){
			new ExceptionAnalizer(e, 2006);
		}
		return new String[0];
	}
	
}

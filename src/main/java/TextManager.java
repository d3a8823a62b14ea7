/**
 * Holds the program's user-interface texts in one fixed array and hands them out by numeric
 * position, so every caller refers to a message by its index rather than by its wording. getText
 * is the only way in: it returns the entry at the given index, or the placeholder "N/A" for any
 * index past the end.
 */
public class TextManager {
	/**
	 * Position is the key: each entry's trailing number is its index, and inserting or removing an
	 * entry shifts the ID of every entry after it, so new texts belong at the end. The same
	 * wording appears at several indices, for example "Back" at 9, 91, 99 and 110 and "Cancel" at
	 * 3, 28 and 95, so callers select by position and editing one copy leaves the others
	 * unchanged. Entries such as "Play " (14), "Error number " (88) and " with the message" (89)
	 * read as pieces joined with other text, so keep their leading and trailing spaces.
	 */
	private String [] items = {
				"Too many phrases match your search criteria. Only first 50 phrases will be displayed.", //0	
				"All", //1
				"Select", //2
				"Cancel", // 3
				"Options", // 4
				// *** MENU ****
				"Exit", //5
				"Home", //6
				"Help", //7
				"About", //8
				"Back", //9
				"Settings", //10
				"Register", //11
				"Search", //12
				"Open", //13
				//*** ************
				
				"Play ", //14
				
				// *** KONTEXTOWE ****
				"Phrase Info", //15
				"Player On", //16
				"Add to Favorites", //17
				"Delete Favorite subtopic", //18
				"Rename Favorite subtopic", //19
				"Add Favorite subtopic", //20
				"Delete phrase", //21
				"Move Down", //22
				"Move Up", //23
				"Change Language",	//24	
				//****************
				
				"> Favorites",		//25
				"Favorite subtopics list is empty", //26
				"A Favorite subtopic contains words or phrases. Do you want to delete the Favorite subtopic with it's contents?", //27
				"Cancel", //28
				"Name of the Favorite subtopic", //29
				"A Favorite subtopic has been created", //30
				"A Favorite subtopic with the specified name already exists. Please enter a different name for the Favorite subtopic.", //31
				"Name of the Favorite subtopic", //32
				"Name of the Favorite subtopic has been changed", //33
				"Favorite subtopic with the specified name already exists. Please enter a different name for the Favorite subtopic.", //34
				
				//**** ABOUT ***
				"Smart French Talking Phrasebook Lite", // 35
				"Version 1.0.3", //36
				"Copyright © 2011 Acme Studio", //37
				"All rights reserved", //38
				"www.phrasebook.example", //39
				"info@phrasebook.example", //40
				//**** ABOUT ***
				
				//**** REGISTER ****
				"This copy of software is unregistered. The Phrasebook database is fully functional for the first 2 topics. To get access to the full database you should register your copy.", //41
				"Name", // 42
				"Registration key:", //43
				"Register", //44
				"There are no phrases in the Favorite subtopic", //45
				//**** REGISTER ****
				
				"OK", //46
				"Phrase: ", //47
				"Topic: ", //48
				"Subtopic: ", //49
				"Example: ", //50
				
				//**** SEARCH ****
				"Find text", //51
				"Exact Match", //52
				//**** SEARCH ****
				
				//**** SETTINGS ****
				"View Settings", //53
				"Transliteration View", //54
				"Player", // 55
				"Interval [s]: ", //56
				"Repetition: ", //57
				"Loop", //58
				"Save", //59
				"Saved", //60
				//**** SETTINGS ****
				
				//**** DANE Z WYSZUKIWARKI ****
				"Search Results", //61
				//**** DANE Z WYSZUKIWARKI ****
				
				//**** LISTA ULUBIONYCH PUSTA ****
				"Favorite subtopics list is empty. Do you want to add a new Favorite subtopic?", //62
				"Add to Favorites:", //63
				"This phrase has been added to your Favorite subtopic", //64
				//**** LISTA ULUBIONYCH PUSTA ****
				
				//**** SYNCHRONIZACJA ****
				"Synchronization", //65
				"Are you sure you want to sync?", //66
				"Continue", //67
				"Abort", //68
				"Please choose how to sync", //69
				"USB", //70
				"BlueTooth", //71
				"Connection has been established, the synchronization process in progress.", //72
				"Device code: ", //73
				"Registration was a success, thank you for purchasing our program. Please wait while loading the other topics.", //74
				"You entered an invalid registration key.", //75
				"Play", //76
				"Player Off", //77
				"Pause", //78
				"This software copy is registered", //79
				"Are you sure you want to exit? ", //80
				 
				"Yes", //81
				"No", //82
				//**** SYNCHRONIZACJA ****
				
				"Part of speech: ", //83
				"(English)", //84
				"(French)", //85
				"Smart French Talking Phrasebook Lite", //86
				"No phrases found", //87
				"Error number ", //88
				" with the message", //89
				" ", //90
				
				"Back", //91
				"Help", //92
				"Enter", //93
				
				
				"Favorite subtopics list is empty. Do you want to add a new Favorite subtopic?", //94
				"Cancel", //95
				"Favorite subtopic is empty.", //96
				
				" > Favorites > ", //97
				"Settings", //98
				"Back", //99
				"Save", //100
				"Settings have been saved.", //101
				"No changes have been made, please make sure that the entered value is correct", //102
				"There was an error when trying to save the settings, reverting to the default settings", //103
				"No elements have been found for a given query", //104
				"No additional information about the phrase.", //105
				"Additional information about the phrase is available only after selecting the English to French translation direction.", //106
				"Sound is available only after selecting the English to French translation direction." ,//107
				
				"Smart French Talking Phrasebook Lite", //108
				"> Help", //109
				"Back", //110
				"Search", //111
				"Registration",  //112
				"About", //113
				
				"Rename Favorite subtopic", //114
				"Add Favorite subtopic", //115
				
				"The value of Repetition may not be equal to 0. Please enter the number in the range 1-9", //116
				"Help",//117
				"Enlarged font", //118
				"Please enter search string.", //119
				"This software copy is unregistered. The Phrasebook database is fully functional for the first 2 topics. To get access to the full database you should register your copy.", //120
				"Favorites", //121
				"This category is not avaliable in Smart Talking PhraseBook LITE", //122
			};
			
	/**
	 * Looks up a text by index with only an upper-bound check. With the 123 entries here,
	 * getText(26) returns "Favorite subtopics list is empty" and getText(123) returns "N/A". IDs
	 * must be non-negative, because a negative ID passes the check and the array access then
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getText(int ID){
		if (ID < items.length) {
			return items[ID];
		}else{
			// An out-of-range ID yields a visible placeholder instead of an exception, so asking
			// for a text that has not been added still gives a displayable string.
			return "N/A";
		}
	}
	
}

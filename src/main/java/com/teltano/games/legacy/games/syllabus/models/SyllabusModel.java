/*
 * Holds one round of a syllable word game. Each input word marks its syllable breaks with '|'. The
 * constructor splits the words into syllable arrays and copies them into a list of words still to
 * find. The checkAnswer methods take words off that list and count hits, and isAllWordsFound
 * compares that count with the number of input words. getAllRandomSyllables pools and shuffles
 * every syllable of every word.
 */
package com.teltano.games.legacy.games.syllabus.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class SyllabusModel {
	private ArrayList<String> words;
	private String[][] syllablesList;
	private ArrayList<String> correctWords;
	private int nbWordsFound;
	private int maxSyllables;

	// constructor of the model : splits each word into syllables and computes maxSyllables
	public SyllabusModel(ArrayList<String> words) {
		this.words = words;

		int nbWordsToFind = words.size();
		this.syllablesList = new String[nbWordsToFind][];


		this.correctWords = new ArrayList<String>();

		maxSyllables = 0;
		nbWordsFound = 0;
		for	(int i = 0 ; i < nbWordsToFind ; i++) {
			this.correctWords.add(this.words.get(i));
			// A word such as "ba|na|ne" gives three syllables, which raises maxSyllables to 3 if
			// no earlier word had more.
			this.syllablesList[i] = this.words.get(i).split("\\|");
			if(this.syllablesList[i].length > maxSyllables) {
				maxSyllables = this.syllablesList[i].length;
			}
		}
	}

	// Check if the word is correct
	public boolean checkAnswer (String word) {
		boolean isFound = this.correctWords.contains(word);

		if(isFound) {
			this.nbWordsFound++;
		}

		// remove drops only the first equal entry, so a word listed twice must be answered twice;
		// a miss removes nothing.
		this.correctWords.remove(word);
		Log.d("checkAnswer", this.correctWords.toString());

		return isFound;
	}

	// Check if the word is correct
	public int checkAnswerInt (String word) {
		// The index counts positions in the remaining list, so earlier correct answers shift it
		// away from the word's place in the input order.
		int index = this.correctWords.indexOf(word);

		if(index != -1) {
			this.nbWordsFound++;
		}

		this.correctWords.remove(word);
		Log.d("checkAnswer (int)", this.correctWords.toString());

		return index;
	}

	public boolean isAllWordsFound() {
		return (this.nbWordsFound == this.words.size());
	}


	public void incrementNbWordsFound() {
		nbWordsFound++;
	}

	// Get all random syllables
	public ArrayList<String> getAllRandomSyllables() {
		ArrayList<String> syllablesArray = new ArrayList<>();

		for(int i = 0 ; i < this.syllablesList.length ; i++) {
			Collections.addAll(syllablesArray, this.syllablesList[i]);
		}

		Collections.shuffle(syllablesArray);

		return syllablesArray;
	}

	public int getNbMaxSyllables() {
		return this.maxSyllables;
	}

	public int getNbwordsToFind() {
		return this.words.size();
	}

	public String[][] getSyllablesList(){
		return syllablesList;
	}
	public ArrayList<String> getCorrectWords(){
		return correctWords;
	}

}

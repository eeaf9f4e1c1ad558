/*
 * Opens the SQLite file word.db at version 1 and runs fixed queries and updates on it. onCreate
 * and onUpgrade do nothing, so the word, caizidd, hanzi and msg tables are not created here. Each
 * method gets its own handle from the helper. The word, caizidd and hanzi methods close it before
 * returning. The msg methods leave it open, and query hands back a live cursor that the caller
 * must close.
 */
package cn.cyvotec.word.textwritter.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.cyvotec.word.textwritter.word.QuestionLib;
import cn.cyvotec.word.textwritter.word.Word;
import cn.cyvotec.word.textwritter.word.WordLib;

import java.util.ArrayList;

public class SQLiteHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "word.db";
	/**
	 * Holds the msg schema that the msg methods rely on: _id is the integer key used by delete and
	 * update, and Msgone may not be null.
	 */
	String sql = "CREATE TABLE msg(_id INTEGER PRIMARY KEY, Msgone VARCHAR(30)  NOT NULL, Msgtwo VARCHAR(20), Msgthree VARCHAR(30))";
	private static final String TABLE_NAME = "msg";
	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


	}
	/**
	 * Returns the first word row whose character column equals the argument, or null when none
	 * matches. The projection is one comma-joined string, which SQLite takes as the column list.
	 */
	public Word select(String character) {
		 		  
		SQLiteDatabase db=getReadableDatabase();
			  
		Cursor cursor = db.query("word"
                , new String[]{"bushou, bihua, pinyin, character"}
                , "character=?"
                , new String[]{character}
                , null
                , null
                , null);
		Word rt=null;  		  
        if (cursor != null && cursor.moveToNext()) {
        	rt=new Word();
        	rt.setBushou(cursor.getString(cursor.getColumnIndex("bushou")));
        	rt.setBihua(cursor.getString(cursor.getColumnIndex("bihua")));
        	rt.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
        	rt.setCharactor(cursor.getString(cursor.getColumnIndex("character")));
        } 
        cursor.close();
        db.close();
  
		return rt;
	}
	/**
	 * Loads every caizidd row in rowid order into a new list, and the qtype column feeds setType.
	 * An empty table yields an empty list, never null.
	 */
	public ArrayList<QuestionLib> selectQuestions() {
		 
		SQLiteDatabase db=getReadableDatabase();
			  
		Cursor cursor = db.query("caizidd"
                , null
                , null
                , null
                , null
                , null
                , "rowid asc");
		ArrayList<QuestionLib> rt=new ArrayList<QuestionLib>();
        while (cursor.moveToNext()) {
        	QuestionLib  tmp=new QuestionLib();
        	tmp.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
        	tmp.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
        	tmp.setType(cursor.getString(cursor.getColumnIndex("qtype")));
        	rt.add(tmp);
        } 
        cursor.close();
        db.close();
  
		return rt;
	}
	/**
	 * Reads content and shunxu from the first hanzi row of the given type. If no row matches, the
	 * returned WordLib is newly built with nothing set.
	 */
	public WordLib selectLevelWord(String type) {
		SQLiteDatabase db=getReadableDatabase();
		  
		Cursor cursor = db.query("hanzi"
                , new String[]{"type, content, shunxu"}
                , "type=?"
                , new String[]{type}
                , null
                , null
                , null);
		WordLib rt=new WordLib();
        if (cursor != null && cursor.moveToNext()) {
        	rt.setContent(cursor.getString(cursor.getColumnIndex("content")));
        	rt.setIndex(cursor.getInt(cursor.getColumnIndex("shunxu")));
        } 
        cursor.close();
        db.close();
  
		return rt;
	}
	/**
	 * Sets shunxu to index on every hanzi row of that type, so a later selectLevelWord with the
	 * same type reads it back.
	 */
	public void updateWordIndex(String type,int index) {
		 
		SQLiteDatabase db=getWritableDatabase();
		ContentValues values = new ContentValues();    
		  
		values.put("shunxu", index);

		db.update("hanzi", values, "type=?",new String[]{type});
		
		 
         db.close();
	}
	/**
	 * Replaces the content of the zidingyi rows and resets shunxu to 0, so
	 * selectLevelWord("zidingyi") then returns the new content with index 0.
	 */
	public void updateZidingyi(String content) {
		 
		SQLiteDatabase db=getWritableDatabase();
		ContentValues values = new ContentValues();    
		  
		values.put("content", content);
		values.put("shunxu", 0);
		db.update("hanzi", values, "type=?",new String[]{"zidingyi"});
		
		 
        db.close();
	}
	/**
	 * Returns the new row id, or -1 if SQLite reports an insert error.
	 */
	public long insert(String one, String two, String three){
    	  
        SQLiteDatabase db =  getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Msgone", one);
        values.put("Msgtwo", two);
        values.put("Msgthree", three);
        long rowId = db.insert("msg", null, values);
        return rowId;
}
	/**
	 * selectionArgs must hold exactly one LIKE pattern for the single placeholder.
	 */
	public Cursor query(String[] selectionArgs){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM msg WHERE BookName LIKE ?", selectionArgs);
        return cursor;
        
}
    /**
     * Deletes the msg row whose _id matches; an unknown id removes nothing.
     */
    public void delete(int id){
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "_id = ?";
        String[] args = new String[] { Integer.toString(id) };
        db.delete(TABLE_NAME, whereClause, args);
        
}
	/**
	 * Overwrites all three text columns of the msg row with that _id and leaves other rows
	 * untouched.
	 */
	public void update(int id, String one, String two, String three){
		 
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "_id = ?";
        String[] args = new String[] { Integer.toString(id) };
        ContentValues values = new ContentValues();
        values.put("Msgone", one);
        values.put("Msgtwo", two);
        values.put("Msgthree", three);
        db.update(TABLE_NAME, values, whereClause, args);
         
}
	}

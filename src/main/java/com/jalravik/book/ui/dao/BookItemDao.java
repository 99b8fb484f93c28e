/*
 * A book record with a getter and setter for every field. Its ints are id, category_id, type and
 * book_zhyz; its strings are name, author, picture, intro, category_name, word_num, type_txt,
 * score and book_zhyzmz. BookDetaliInfoItemDao extends it, so any field added here appears there
 * as well.
 */
package com.jalravik.book.ui.dao;

public class BookItemDao {

    private int id;
    private String name;
    private String author;
    private String picture;
    private String intro;
    private int category_id;
    private String category_name;
    /**
     * word_num and score are strings, so counts and ratings are neither parsed nor validated here.
     */
    private String word_num;
    /**
     * type and type_txt have separate setters, so nothing keeps the int and its text in step.
     */
    private int type;
    private String type_txt;
    private String score;
    /**
     * book_zhyz and book_zhyzmz are likewise set independently of each other.
     */
    private int book_zhyz;
    private String book_zhyzmz;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public int getCategory_id() { return category_id; }
    public void setCategory_id(int category_id) { this.category_id = category_id; }
    public String getCategory_name() { return category_name; }
    public void setCategory_name(String category_name) { this.category_name = category_name; }
    public String getWord_num() { return word_num; }
    public void setWord_num(String word_num) { this.word_num = word_num; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getType_txt() { return type_txt; }
    public void setType_txt(String type_txt) { this.type_txt = type_txt; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public int getBook_zhyz() { return book_zhyz; }
    public void setBook_zhyz(int book_zhyz) { this.book_zhyz = book_zhyz; }
    public String getBook_zhyzmz() { return book_zhyzmz; }
    public void setBook_zhyzmz(String book_zhyzmz) { this.book_zhyzmz = book_zhyzmz; }
}

/*
 * Declares an empty class with no constants, fields or methods.
 */
package cn.cyvotec.word.textwritter;

public class Constant {
}

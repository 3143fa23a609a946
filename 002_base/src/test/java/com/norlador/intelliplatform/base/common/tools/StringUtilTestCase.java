package com.norlador.intelliplatform.base.common.tools;

import com.norlador.test.BaseTest;

import java.util.ArrayList;
import java.util.List;

public class StringUtilTestCase extends BaseTest {
	
	
	
	/**
	 * 方法 {@link StringUtil#trimLeft} 的测试方法.
	 */
	 public void testTrimLeft(){
		assertEquals("test",StringUtil.trimLeft("   test"));
	}
	
	 /**
		 * 方法 {@link StringUtil#trimRight} 的测试方法.
		 */
	 public void testTrimRight(){
		assertEquals("test",StringUtil.trimRight("test   "));
	}
	/**
	 * 方法 {@link StringUtil#fillHeadCharsLen} 的测试方法.
	 */
	 public void testFillHeadCharsLen(){
		assertEquals("00123",StringUtil.fillHeadCharsLen("123",5));
		// When the input is longer than the target length, the head is dropped and the rightmost 5
		// characters stay.
		assertEquals("23456",StringUtil.fillHeadCharsLen("123456",5));
	}

/**
 * 方法 {@link StringUtil#fillBackCharsLen} 的测试方法.
 */
 public void testFillBackCharsLen(){
	assertEquals("12300",StringUtil.fillBackCharsLen("123",5));
	// The tail fill keeps the leftmost characters instead, so "123456" becomes "12345".
	assertEquals("12345",StringUtil.fillBackCharsLen("123456",5));
}

/**
 * 方法 {@link StringUtil#fillHeadCharsLen} 的测试方法.
 */
 public void testFillHeadCharsLenByParam(){
	// Padding repeats the pattern and keeps the rightmost 10 characters: "xyxyxyxy123" cut to 10
	// gives "yxyxyxy123", so the pad may start mid-pattern.
	assertEquals("yxyxyxy123",StringUtil.fillHeadCharsLen("123","xy",10));
	assertEquals("23456",StringUtil.fillHeadCharsLen("123456","xy",5));
}

/**
 * 方法 {@link StringUtil#fillBackCharsLen} 的测试方法.
 */
 public void testFillBackCharsLenByParam(){
	// Same rule from the other end: "123xyxyxyxy" cut to its first 10 characters gives
	// "123xyxyxyx".
	assertEquals("123xyxyxyx",StringUtil.fillBackCharsLen("123","xy",10));
	assertEquals("12345",StringUtil.fillBackCharsLen("123456","xy",5));
}

/**
 * 方法 {@link StringUtil#fillHeadChars} 的测试方法.
 */
 public void testFillHeadChars(){
	// The number is how many fill characters to add, not the final length: 2 zeros go before
	// "123".
	assertEquals("00123",StringUtil.fillHeadChars("123",2));
}

/**
 * 方法 {@link StringUtil#fillBackChars} 的测试方法.
 */
 public void testFillBackChars(){
	assertEquals("12300",StringUtil.fillBackChars("123",2));
}

/**
 * 方法 {@link StringUtil#fillHeadChars} 的测试方法.
 */
 public void testFillHeadCharsByParam(){
	// Here the number counts whole copies of the pattern: 2 × "xy".
	assertEquals("xyxy123",StringUtil.fillHeadChars("123","xy",2));
}

/**
 * 方法 {@link StringUtil#fillBackChars} 的测试方法.
 */
 public void testFillBackCharsByParam(){
	assertEquals("123xyxy",StringUtil.fillBackChars("123","xy",2));
}

/**
 * 方法 {@link StringUtil#isEmpty} 的测试方法.
 */
 public void testIsEmpty(){
	// A string of only spaces counts as empty.
	assertEquals(true,StringUtil.isEmpty("   "));
	assertEquals(true,StringUtil.isEmpty(null));
}

/**
 * 方法 {@link StringUtil#isStrEmpty} 的测试方法.
 */
 public void testIsStrEmpty(){
	assertEquals(true,StringUtil.isStrEmpty("   "));
	assertEquals(true,StringUtil.isStrEmpty(null));
}

/**
 * 方法 {@link StringUtil#getValue} 的测试方法.
 */
 public void testGetValue(){
	// Only trailing spaces are removed; leading ones stay, and null becomes "".
	assertEquals("123",StringUtil.getValue("123   "));
	assertEquals("  123",StringUtil.getValue("  123   "));
	assertEquals("",StringUtil.getValue("   "));
	assertEquals("",StringUtil.getValue(null));

}

/**
 * 方法 {@link StringUtil#chkTextLen} 的测试方法.
 */
 public void testChkTextLen(){
	assertEquals(true,StringUtil.chkTextLen("123",5));
	assertEquals(false,StringUtil.chkTextLen("123456",5));
	assertEquals(false,StringUtil.chkTextLen(null,5));
}

/**
 * 方法 {@link StringUtil#chkTextTrimLen} 的测试方法.
 */
 public void testChkTextTrimLen(){
	assertEquals(true,StringUtil.chkTextTrimLen("123",5));
	// Both ends are trimmed before the length check, but inner spaces count: "12     3" is 8
	// characters.
	assertEquals(true,StringUtil.chkTextTrimLen("   123     ",5));
	assertEquals(false,StringUtil.chkTextTrimLen("12     3",5));
	assertEquals(false,StringUtil.chkTextTrimLen("123456",5));
	assertEquals(false,StringUtil.chkTextTrimLen("  123456  ",5));
	assertEquals(false,StringUtil.chkTextTrimLen(null,5));
}

/**
 * 方法 {@link StringUtil#isStrEn} 的测试方法.
 */
 public void testIsStrEn(){
	assertEquals(true,StringUtil.isStrEn("123abc"));
	assertEquals(false,StringUtil.isStrEn("123测试abc"));
}

/**
 * 方法 {@link StringUtil#isCharNum} 的测试方法.
 */
 public void testIsCharNum(){
	assertEquals(true,StringUtil.isCharNum('1'));
	assertEquals(false,StringUtil.isCharNum('a'));
}

/**
 * 方法 {@link StringUtil#isStrNum} 的测试方法.
 */
 public void testIsStrNum(){
	assertEquals(true,StringUtil.isStrNum("12345"));
	assertEquals(false,StringUtil.isStrNum("123ab45"));
	// null counts as numeric here, while chkTextLen returns false for null.
	assertEquals(true,StringUtil.isStrNum(null));
}

/**
 * 方法 {@link StringUtil#isNum} 的测试方法.
 */
 public void testIsNum(){
	// Any exception from isNum fails the test instead of reporting an error.
	try{
		assertEquals(true,StringUtil.isNum("12345"));
		assertEquals(false,StringUtil.isNum("123ab45"));
	}catch(Exception e){
		fail();
	}
}
/**
 * 方法 {@link StringUtil#isCharLetter} 的测试方法.
 */
 public void testIsCharLetter(){
	assertEquals(true,StringUtil.isCharLetter('a'));
	assertEquals(false,StringUtil.isCharLetter('1'));
}

/**
 * 方法 {@link StringUtil#isStrLetter} 的测试方法.
 */
 public void testIsStrLetter(){
	assertEquals(true,StringUtil.isStrLetter("abc"));
	assertEquals(false,StringUtil.isStrLetter("abc1"));
	assertEquals(true,StringUtil.isStrLetter(null));
}

/**
 * 方法 {@link StringUtil#nullToSpace} 的测试方法.
 */
 public void testNullToSpace(){
	assertEquals("abc",StringUtil.nullToSpace("abc"));
	assertEquals("   ",StringUtil.nullToSpace("   "));
	assertEquals("",StringUtil.nullToSpace(""));
	assertEquals("",StringUtil.nullToSpace(null));
}

/**
 * 方法 {@link StringUtil#strToChar} 的测试方法.
 */
 public void testStrToChar(){
	assertEquals('a',StringUtil.strToChar("abc"));
	assertEquals('a',StringUtil.strToChar("abc  "));
	assertEquals('a',StringUtil.strToChar("  abc"));
}
/**
 * 方法 {@link StringUtil#encodeSQL} 的测试方法.
 */
 public void testEncodeSQL(){
	// Each character becomes its two hex digits: 'a' is 0x61, so "abc" gives "616263"; decodeSQL
	// reverses this.
	assertEquals("616263",StringUtil.encodeSQL("abc"));
}
/**
 * 方法 {@link StringUtil#decodeSQL} 的测试方法.
 */
 public void testDecodeSQL(){
	assertEquals("abc",StringUtil.decodeSQL("616263"));
}
/**
 * 方法 {@link StringUtil#getAbsolutePath} 的测试方法.
 */
 public void testGetAbsolutePath(){
	// The base prefix is removed, leaving the rest of the URL including its leading slash.
	assertEquals("/test.jsp",StringUtil.getAbsolutePath("http://127.0.0.1/test/test.jsp", "http://127.0.0.1/test"));
}
/**
 * 方法 {@link StringUtil#getSubString} 的测试方法.
 */
 public void testGetSubString(){
	// Begin index 2 is inclusive and end index 5 exclusive; -1 as the end means up to the end of
	// the text.
	assertEquals("cde",StringUtil.getSubString("abcdefghijk",2,5));
	assertEquals("cdefghijk",StringUtil.getSubString("abcdefghijk",2,-1));
}
/**
 * 方法 {@link StringUtil#getValues} 的测试方法.
 */
 public void testGetValues(){
	String[] strs1 = {"a","b","c"};
	String[] strs2 = StringUtil.getValues(strs1,5);
	assertEquals(5,strs2.length);
	assertEquals("a",strs2[0]);
	assertEquals("",strs2[3]);

	 // getValues pads a short array with "" up to the length but never shortens a longer one:
	 // asking for 2 still returns all 3.
	 strs2 = StringUtil.getValues(strs1,2);
	assertEquals(3,strs2.length);
	assertEquals("c",strs2[2]);

}

/**
 * 方法 {@link StringUtil#replaceStrAll} 的测试方法.
 */
 public void testReplaceStrAll(){
	assertEquals("abcdxyghijk",StringUtil.replaceStrAll("abcdefghijk","ef", "xy"));
}
/**
 * 方法 {@link StringUtil#replaceStr} 的测试方法.
 */
 public void testReplaceStr(){
	assertEquals("abcdexyfghijk",StringUtil.replaceStr("abcde\nfghijk","xy"));
}
/**
 * 方法 {@link StringUtil#includestr} 的测试方法.
 */
 public void testIncludestr(){
	 String[] strs = {"abc","123","!@#"};
	 assertEquals(true,StringUtil.includestr("123",strs));
	 assertEquals(false,StringUtil.includestr("abcd",strs));
}
/**
 * 方法 {@link StringUtil#getAreaValues} 的测试方法.
 */
 public void testGetAreaValues(){
	// Both "\r\n" and "\n" count as one line break.
	String[] strs =StringUtil.getAreaValues("123\r\nabc\nefg");
	assertEquals(3,strs.length);
	assertEquals("123",strs[0]);
	assertEquals("abc",strs[1]);
	assertEquals("efg",strs[2]);
}
/**
 * 方法 {@link StringUtil#getrealAreaValues} 的测试方法.
 */
 public void testGetrealAreaValues(){
	assertEquals("abc\n123\n456",StringUtil.getrealAreaValues("abc|123|456"));
}
/**
 * 方法 {@link StringUtil#countChar} 的测试方法.
 */
 public void testCountChar(){
	assertEquals(3,StringUtil.countChar("1231456189",'1'));
}
/**
 * 方法 {@link StringUtil#strArrayToStr} 的测试方法.
 */
 public void testStrArrayToStr(){
	 String[] strs = {"abc","123","!@#"};
	assertEquals("abc123!@#",StringUtil.strArrayToStr(strs));
}
/**
 * 方法 {@link StringUtil#rowToColumn} 的测试方法.
 */
 public void testRowToColumn(){
	// The result is the transpose: strs1[i][j] equals strs[j][i], so 2 × 3 becomes 3 × 2.
	String[][] strs ={{"00","01","02"},{"10","11","12"}};
	
	String[][] strs1 = StringUtil.rowToColumn(strs);
	assertEquals(3,strs1.length);
	assertEquals(2,strs1[0].length);
	assertEquals("10",strs1[0][1]);
	assertEquals("02",strs1[2][0]);
	
}
/**
 * 方法 {@link StringUtil#replaceWhiteSpace} 的测试方法.
 */
 public void testReplaceWhiteSpace(){
	// Every whitespace character is replaced on its own, so two spaces give "11".
	assertEquals("ab1c11d",StringUtil.replaceWhiteSpace("ab c  d","1"));
}
/**
 * 方法 {@link StringUtil#double2str} 的测试方法.
 */
 public void testDouble2str(){
	// The value is cut, not rounded, to 3 decimals: 1.1117 gives "1.111"; no zeros are added to
	// 1.11.
	assertEquals("1.11",StringUtil.double2str(1.11,3));
	assertEquals("1.111",StringUtil.double2str(1.1111,3));
	assertEquals("1.111",StringUtil.double2str(1.1117,3));
}
/**
 * 方法 {@link StringUtil#doSplit} 的测试方法.
 */
 public void testDoSplit(){
	 // A trailing separator yields no empty last element, so there are 3 parts, not 4.
	 String[] strs = StringUtil.doSplit("123|abc|www|",'|');
	 assertEquals(3,strs.length);
	 assertEquals("123",strs[0]);
	 assertEquals("abc",strs[1]);
	 assertEquals("www",strs[2]);
	 
}
/**
 * 方法 {@link StringUtil#strSplit} 的测试方法.
 */
 public void testStrSplit(){
	 String[] strs = StringUtil.strSplit("123|abc|www","|");
	 assertEquals(3,strs.length);
	 assertEquals("123",strs[0]);
	 assertEquals("abc",strs[1]);
	 assertEquals("www",strs[2]);
	 
}
/**
 * 方法 {@link StringUtil#split} 的测试方法.
 */
 public void testSplit(){
	 // The limit caps the number of parts and drops the rest, so "www" is lost; String.split with
	 // a limit would instead leave "abc|www" in the last part.
	 String[] strs = StringUtil.split("123|abc|www","|",2);
	 assertEquals(2,strs.length);
	 assertEquals("123",strs[0]);
	 assertEquals("abc",strs[1]);
}

/**
 * 方法 {@link StringUtil#strIntercept} 的测试方法.
 */
 public void testStrIntercept(){
	assertEquals("123...", StringUtil.strIntercept("123456", 3));
}
/**
 * 方法 {@link StringUtil#intToFixLenString} 的测试方法.
 */
 public void testIntToFixLenString(){
	assertEquals("00123", StringUtil.intToFixLenString(123L, 5));
	// Unlike fillHeadCharsLen, a length shorter than the digits never cuts the number.
	assertEquals("123", StringUtil.intToFixLenString(123L, 2));
}

/**
 * 方法 {@link StringUtil#include} 的测试方法.
 */
 public void testInclude(){
	assertEquals("%test%", StringUtil.include("test"));
}
/**
 * 方法 {@link StringUtil#rightInclude} 的测试方法.
 */
 public void testRightInclude(){
	// rightInclude puts the wildcard before the text, and leftInclude puts it after.
	assertEquals("%test", StringUtil.rightInclude("test"));
}
/**
 * 方法 {@link StringUtil#leftInclude} 的测试方法.
 */
 public void testLeftInclude(){
	assertEquals("test%", StringUtil.leftInclude("test"));
}

/**
 * 方法 {@link StringUtil#isExist} 的测试方法.
 */
 public void testIsExist(){
	assertEquals(true, StringUtil.isExist("abc,123,456","123"));
}

/**
 * 方法 {@link StringUtil#deletion} 的测试方法.
 */
 public void testDeletion(){
	// true removes the given text from the front, false from the end.
	assertEquals("bcdef", StringUtil.deletion("abcdef","a",true));
	assertEquals("abcde", StringUtil.deletion("abcdef","f",false));

}
/**
 * 方法 {@link StringUtil#afterOfDeletion} 的测试方法.
 */
 public void testAfterOfDeletion(){
	assertEquals("abcde", StringUtil.afterOfDeletion("abcdef","f"));
	// Nothing is removed when the text is not at the end; "e" sits inside "abcdef".
	assertEquals("abcdef", StringUtil.afterOfDeletion("abcdef","e"));


}
/**
 * 方法 {@link StringUtil#beforeOfDeletion} 的测试方法.
 */
 public void testBeforeOfDeletion(){
	assertEquals("bcdef", StringUtil.beforeOfDeletion("abcdef","a"));
	// Likewise "b" is not at the start, so the string is unchanged.
	assertEquals("abcdef", StringUtil.beforeOfDeletion("abcdef","b"));


}

/**
 * 方法 {@link StringUtil#isExist} 的测试方法.
 */
 public void testIsExistByParam(){
	assertEquals(true, StringUtil.isExist("abc&&123&&456","123","&&"));
}

/**
 * 方法 {@link StringUtil#populate} 的测试方法.
 */
 public void testPopulate(){
	 StringBuffer strBuf = new StringBuffer();
	// The text is wrapped in single quotes and each embedded quote is doubled, as in a SQL
	// literal.
	assertEquals("'abc''123''456'", String.valueOf(StringUtil.populate(strBuf, "abc'123'456",false)));
}
/**
 * 方法 {@link StringUtil#strToList} 的测试方法.
 */
 public void testStrToList(){
	List list = StringUtil.strToList("abc,123,456",",");
	assertNotNull(list);
	assertEquals(3,list.size());
	assertEquals("abc",String.valueOf(list.get(0)));
	assertEquals("123",String.valueOf(list.get(1)));
	assertEquals("456",String.valueOf(list.get(2)));
}
/**
 * 方法 {@link StringUtil#listToStrArray} 的测试方法.
 */
 public void testListToStrArray(){

	List list = new ArrayList();
	list.add("123");
	list.add("abc");
	String[] strs = StringUtil.listToStrArray(list);
	
	assertNotNull(strs);
	assertEquals(2, strs.length);
	assertEquals("123", strs[0]);
	assertEquals("abc", strs[1]);
}
/**
 * 方法 {@link StringUtil#listToStr} 的测试方法.
 */
 public void testListToStr(){
	 
	List list = new ArrayList();
	list.add("123");
	list.add("abc");
	assertEquals("123,abc", StringUtil.listToStr(list, ","));
}
/**
 * 方法 {@link StringUtil#objectArrayToStr} 的测试方法.
 */
 public void testObjectArrayToStr(){
	 String[] strs ={"123","abc"};
	assertEquals("123,abc", StringUtil.objectArrayToStr(strs,","));
}

}

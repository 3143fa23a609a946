/*
 * Holds one entry of a code table: its key, code value, display name, locale, sort index and
 * description, plus a link to the IPCodeTypeVO it belongs to. The type link can be set whole
 * through setCodeTypeVO, or by code only through setCodeTypeId, which builds an empty type object
 * on first use; getCodeTypeId reads the code back through the same link.
 */
package com.norlador.intelliplatform.common.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;

public class IPCodeInfoVO extends ValueObject implements Serializable {
	private static final long serialVersionUID = -3480239512088434818L;
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Null fields print as the text null; for code M and value Male the result is
		// [codeInfo=M],[codeName=Male].
		sb.append("[codeInfo=").append(getCodeinfoCode()).append("],[codeName=").append(getCodeinfoValue()).append("]");
		return sb.toString();
	}
	/**
	 * 主键id
	 */
	private String codeinfoky;
	
	/**
	 * 代码值
	 */
	private String codeinfoCode ;
	
	/**
	 * 代码名称
	 */
	private String codeinfoValue ;
	
	/**
	 * 地区
	 */
	private String locale;
	
	/**
	 * 编码所属类型
	 */
	private IPCodeTypeVO codeTypeVO ;
	
	/**
	 * 序号
	 */
	private Integer indexNo;
	
	/**
	 * 描述
	 */
	private String codeinfoDesc;

	/**
	 * empty constructor
	 */
	public IPCodeInfoVO() {
		super();
	}

	public IPCodeTypeVO getCodeTypeVO() {
		return this.codeTypeVO;
	}

	public void setCodeTypeVO(IPCodeTypeVO codeTypeVO) {
		this.codeTypeVO = codeTypeVO;
	}

	public String getCodeinfoky() {
		return codeinfoky;
	}

	public void setCodeinfoky(String codeinfoky) {
		this.codeinfoky = codeinfoky;
	}

	public String getCodeinfoCode() {
		return codeinfoCode;
	}

	public void setCodeinfoCode(String codeinfoCode) {
		this.codeinfoCode = codeinfoCode;
	}

	public String getCodeinfoValue() {
		return codeinfoValue;
	}

	public void setCodeinfoValue(String codeinfoValue) {
		this.codeinfoValue = codeinfoValue;
	}


	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public Integer getIndexNo() {
		return indexNo;
	}

	public void setIndexNo(Integer indexNo) {
		this.indexNo = indexNo;
	}

	public String getCodeinfoDesc() {
		return codeinfoDesc;
	}

	public void setCodeinfoDesc(String codeinfoDesc) {
		this.codeinfoDesc = codeinfoDesc;
	}
	/**
	 * @return the objectId
	 */
   @Override
	public String getObjectId() {
		// Identity comes from the code value, not from the key codeinfoky.
		return codeinfoCode;
	}
   
   /**
    * 设置所属代码类型编码，必要时创建代码类型对象
    */
   public void setCodeTypeId(String codeTypeId) {
		// Only the type code is written; if a type object is already attached it is changed in
		// place, so any other holder of that same object sees the new code.
		if(this.codeTypeVO == null)
		   this.codeTypeVO = new IPCodeTypeVO();
	   this.codeTypeVO.setCodetypeCode(codeTypeId);
   	}
    public String getCodeTypeId() {
		if(this.codeTypeVO == null)
			return null;
	   return this.codeTypeVO.getCodetypeCode();
    }
 
	
}

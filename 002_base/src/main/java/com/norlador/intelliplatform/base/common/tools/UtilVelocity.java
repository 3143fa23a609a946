/*
 * Renders a Velocity template into a string by merging caller-supplied parameters into it.
 * evaluate turns a business code into a template filename through the map injected with
 * setmCodeFilenames, then hands off to parse. parse builds a fresh engine rooted at TEMPLATE_PATH
 * on every call. The map must be set before evaluate is used. Failures to load or parse a template
 * are wrapped in CommonException, each with its own message code.
 */
package com.norlador.intelliplatform.base.common.tools;

import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliplatform.base.startup.BaseData;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * velocity工具类,通过模板,生成对应的报文,例如:返回的xml格式的报文
 */
public class UtilVelocity {
    public static String BEAN_ID = "velocityUtility";
    private Map mCodeFilenames = null;
    /**
     * Read once when the instance is built; parse uses it as the file resource loader root for
     * every template.
     */
    private String TEMPLATE_PATH = BaseData.getInstance().getIwf_msg_vm();

    /**
     * 根据错误代码，解析出编码后的消息
     * @param mParameterValues   velocity替换时需要的参数,该map中的名称,为velocity模板里的替换参数位置
     * @param bizCode 错误代码
     * @return 编码后的消息
     * @throws CommonException
     */
    public String evaluate(String bizCode, HashMap mParameterValues)
            throws CommonException {
        // Callers that name no encoding get GBK.
        return this.evaluate(bizCode, mParameterValues, "GBK");
    }

    /**
     * 根据错误代码，解析出编码后的消息
     * @param mParameterValues 需要进行替换的变量
     * @param bizCode 错误代码
     * @param encoding 字符编码
     * @return 编码后的消息
     * @throws CommonException
     */
    public String evaluate(String bizCode, HashMap mParameterValues,
            String encoding) throws CommonException {
        // An empty code or null parameters returns null instead of throwing, so callers must check
        // the result.
        if (StringUtil.isEmpty(bizCode))
            return null;
        if (mParameterValues == null)
            return null;

        return parse((String) mCodeFilenames.get(bizCode), mParameterValues,
                encoding);
    }

    /**
     * 运行解析
     * @param templateFilename 模版文件名
     * @param mParameterValues 动态参数
     * @param encoding 字符编码
     * @return 输出的消息
     * @throws CommonException
     */
    public String parse(String templateFilename, HashMap mParameterValues,
            String encoding) throws CommonException {
        try {
            // A new engine is built and initialised on each call, so no engine state is shared
            // between calls.
            VelocityEngine engine = new VelocityEngine();

            Properties properties = new Properties();
            properties.setProperty("file.resource.loader.path", TEMPLATE_PATH);
            engine.init(properties);

            Template template = engine.getTemplate(templateFilename, encoding);
            VelocityContext context = new VelocityContext();
            // Each key goes through toString, so non-String keys still become variable names in
            // the template context.
            Iterator it = mParameterValues.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = entry.getKey().toString();
                context.put(key, entry.getValue());
            }

            StringWriter sw = new StringWriter();
            template.merge(context, sw);

            return sw.toString();
        } catch (ResourceNotFoundException e) {
            // The template file was not found under TEMPLATE_PATH; only the filename is reported.
            throw new CommonException(new SysMessage("E_BASE_0017",
                    new Object[] { templateFilename }), e);
        } catch (ParseErrorException e) {
            throw new CommonException(new SysMessage("E_BASE_0018",
                    new Object[] { templateFilename, e.getMessage() }), e);
        } catch (Exception e) {
            // The catch-all comes after the two specific cases so that they keep their own message
            // codes.
            throw new CommonException(new SysMessage("E_BASE_0019",
                    new Object[] { e.getMessage() }), e);
        }
    }

    /**
     * Stores the given reference as is; later changes to that map are seen by evaluate.
     */
    public void setmCodeFilenames(Map codeFilenames) {
        this.mCodeFilenames = codeFilenames;
    }



}

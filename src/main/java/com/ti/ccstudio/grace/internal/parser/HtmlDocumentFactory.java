/*
 * Writes a parsed document out as a standalone HTML page at the context's file path, in UTF-8. The
 * document first renders itself into two buffers: one goes inside the head script, the other after
 * the body's opening script. When the context is an HtmlParserContext, the data bindings it
 * collected during that rendering are then written to a matching JSON file.
 */
package com.ti.ccstudio.grace.internal.parser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class HtmlDocumentFactory
{

	/*----------------------------------------------------[ exportToFile ]*/
	public static void exportToFile(
			IXmlDocument newDocument,
			ParserContext context) throws IOException
	{
		// Resolves the output path from the context's own file name, so the export writes over
		// that file.
		File absolutePath = context.getAbsolutePath(context.getFilename());
		try (FileWriter out = new FileWriter(absolutePath, StandardCharsets.UTF_8))
		{
			StringBuilder htmlBuilder = new StringBuilder();
			StringBuilder postBodyBuilder = new StringBuilder();
			((IXmlDocumentElement)newDocument).addToHtmlFile("\t", htmlBuilder, postBodyBuilder, context);

			out.write("<!DOCTYPE html>\n");
			out.write("<html>\n");
			out.write("<head data-gc-version=\"1.0.mmddyyyy\">\n");
			out.write("\t<meta charset=\"utf-8\"/>\n");
			out.write("\t<title>Untitled</title>\n");
			out.write("\t<style>@import \"themes/claro/claro.css\";@import \"lib/dojo/dojo/resources/dojo.css\";@import \"app.css\";</style>\n");
			out.write("\t<script type=\"text/javascript\" src=\"maqetta/maqetta.js\"></script>\n");
			out.write("\t<script type=\"text/javascript\" data-dojo-config=\"'async':true,'parseOnLoad':true,'packages':[{'name':'gc','location':'../../gc'}]\" src=\"lib/dojo/dojo/dojo.js\"></script>\n");
			out.write("\t<script type=\"text/javascript\" src=\"lib/gc/backplane/guiComposer.js\"></script>\n");
			out.write("\t<script type=\"text/javascript\" src=\"maqetta/States.js\"></script>\n");
			out.write("\t<script type=\"text/javascript\">\n");
			out.write("\t\trequire([\"dijit/dijit\"]);\n");
			out.write("\t\trequire([\"dojo/parser\"]);\n");
			// Script generated from the document goes inside the head script block.
			out.write(htmlBuilder.toString());
			out.write("\t</script>\n");
			out.write("</head>\n");
			out.write("<body class=\"claro\" dvFlowLayout=\"false\" data-davinci-ws=\"collapse\" id=\"myapp\">\n");
			out.write("	<script type=\"text/javascript\">\n");
			// Loads an extra debugging script only when the page sits inside a frame and the
			// debug-mode global is defined.
			out.write("		if (top != self && typeof $TI_isDebugMode != 'undefined')\n		{\n");
			out.write("			var fbl = document.createElement('script');\n");
			out.write("			fbl.setAttribute(\"type\", \"text/javascript\");\n");
			out.write("			fbl.setAttribute(\"src\", \"https://getfirebug.com/firebug-lite.js#overrideConsole=true,startInNewWindow=false,startOpened=false,enableTrace=true\");\n");
			out.write("			document.getElementsByTagName(\"head\")[0].appendChild(fbl);\n");
			out.write("		}\n");
			out.write("	</script>\n");
			// Widget markup follows the body's leading script.
			out.write(postBodyBuilder.toString());
			out.write("</body>\n");
			out.write("</html>\n");

			out.flush();
			out.close();

			// The JSON is written after the HTML so it holds every binding gathered while
			// rendering; for example, page.HTML yields page.json.
			if(context instanceof HtmlParserContext) {
				// Only the extension is replaced, whatever its case.
				String jsonFilename = absolutePath.getPath().replaceFirst("(?i)\\.html$", ".json");
				try (FileWriter jsonOut = new FileWriter(new File(jsonFilename), StandardCharsets.UTF_8)) {
					jsonOut.write(((HtmlParserContext)context).getJsonBindings());
				}
			}
		}
	}
}

/*
 * Converts attributes to HTML form during export and collects data bindings into a JSON list.
 * Values that are bound data references become JSON entries instead of HTML attributes, and pixel
 * positions become inch-based style entries. id and for attributes take the current widget id set
 * by setWidgetId. The DPI, the widget id and the hot-spot z-order counter change as attributes are
 * processed, so the order of calls matters.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriElement;
import com.ti.ccstudio.grace.databinding.IUriEnumeration;
import com.ti.ccstudio.grace.databinding.IUriFloat;
import com.ti.ccstudio.grace.databinding.IUriInteger;
import com.ti.ccstudio.grace.databinding.UriUtility;

import java.io.File;

class HtmlParserContext extends ParserContext {

	/**
	 * Current widget id; it replaces any id or for value.
	 */
	private String widgetId = "widget0";
	/**
	 * Next number that setWidgetId appends when asked to number the id.
	 */
	private int id = 1;
	private StringBuilder json = new StringBuilder();
	/**
	 * Pixels per inch used for position and size conversion; a DPI attribute changes it for later
	 * calls only.
	 */
	private long dpi = 96;
	/**
	 * Next z-index handed to a HotSpot value; each use increments it.
	 */
	private int image_z = -100;

	HtmlParserContext(FileType fileType, File filename) {
		super(fileType, filename);
	}

	@Override
	public String toAttributeString(String attributeName, Object value)
	{
		if (attributeName.compareTo("id") == 0) {
			value = widgetId;
		}
		if(null != value)
		{
			String valueString = value.toString();
			if(value instanceof IUriElement)
			{
				if(UriUtility.isValue(valueString) )
				{
					// Entries are comma-separated, so a comma goes before every entry after the
					// first.
					if(json.length() != 0){
						json.append(",\n");
					}
					json.append("	{\n		\"propertyName\"");
					json.append(": ");
					json.append("\"");
					json.append(attributeName);
					json.append("\",\n		\"serverBindName\"");
					json.append(": ");
					json.append("\"");
					json.append(valueString);
					if(value instanceof IUriEnumeration)
					{
						// Enumerations bind to their labels rather than to their value.
						json.append(".$labels");
					}
					json.append("\",\n		\"widgetId\"");
					json.append(": ");
					json.append("\"");
					json.append(widgetId);
					json.append("\",\n		\"options\": {\"dataType\": \"");
					if(value instanceof IUriInteger)
						json.append("Integer");
					else if (value instanceof IUriBoolean)
						json.append("Boolean");
					else if (value instanceof IUriEnumeration)
						json.append("Array");
					else if (value instanceof IUriFloat)
						json.append("Float");
					else
						json.append("String");
					json.append("\"}");

					json.append("\n	}");

					//the attribute is in json, don't need to put in html.
					return "";
				}
				else if(!UriUtility.isHtml(valueString))
				{
					// References that are neither values nor HTML are reduced to their path.
					valueString = UriUtility.getPath(valueString);
				}
			}

			// html assumes 96 DPI.  Grace assumes its default matches that of the screen.  If we change the
			// DPI property on the screen, we must change the sizes of the widgets but not the text
			if(attributeName.compareTo("left") == 0 || attributeName.compareTo("top") == 0 || attributeName.compareTo("width") == 0 || attributeName.compareTo("height") == 0)
			{

				// Pixels are divided by the DPI: left=192 at 96 DPI gives " left:2.0in;". A value
				// that is not a plain integer throws NumberFormatException.
				String inches = Float.toString(((float)Integer.parseInt(valueString))/dpi);
				return ' ' + attributeName + ':' + inches + "in;";
			}
			if (attributeName.compareTo("image") == 0)
			{
				attributeName = "src";
			}
			else if (attributeName.compareTo("DPI") == 0)
			{
				// The DPI is consumed here and not emitted as an attribute.
				dpi = Integer.parseInt(valueString);
				return "";
			}
			else if (attributeName.compareTo("z-index") == 0)
			{
				String z_order;
				// Hot spots stack upward from -100 in export order; every other value gets 1.
				if (value instanceof HotSpot)
				{
					z_order = Integer.toString(image_z++);
				}
				else
				{
					z_order = Integer.toString(1);
				}
				return ' ' + attributeName + ':' + z_order + ';';
			}
			else if (attributeName.compareTo("align") == 0)
			{
				return " text-align: " + valueString + ';';
			}
			else if (attributeName.compareTo("for") == 0)
			{
				valueString = widgetId;
			}
			// Null or empty values produce no attribute.
			if (null != valueString && valueString.length() > 0)
				return ' ' + attributeName + "=\"" + AbstractXmlNode.toStringWithXmlEscapeChars(valueString) + '"';
		}
		return "";
	}

	@Override
	public void setWidgetId(String widgetId, boolean addId)
	{
		this.widgetId = widgetId;
		if (addId)
		{
			// With addId the counter is appended: "widget" becomes widget1, then widget2 on the
			// next call.
			this.widgetId = this.widgetId + Integer.toString(id++);
		}
	}

	public String getJsonBindings()
	{
		// Wraps the collected entries in a widgetBindings array; with no bindings the array is
		// empty.
		return "{\"widgetBindings\": [\n" + json.toString() + "\n]}\n";
	}
}

// Stand-in for the host runtime's JSON object (see README: stubs/): the served org.json one.
package com.tridium.json;

public class JSONObject
  extends org.json.JSONObject
{
}

/*
 * Builds a JavaScript module that sets baja.$ctypes to a compact JSON encoding of the shared list
 * of common types, and writes it to the path given as the first argument. generateCommonTypeLib
 * first checks every listed type and rejects the run before any output exists. It then builds the
 * whole module text in memory, with getTypeJson supplying the encoded body, replaces any existing
 * file, and ends the JVM.
 */
package com.tridium.bajascript.util;

import com.tridium.box.env.BBajaScriptClientEnv;
import com.tridium.box.json.BoxWriter;
import com.tridium.box.typenode.CommonTypes;
import com.tridium.box.typenode.RegistryEncoderVisitor;
import com.tridium.box.typenode.TypeNode;
import com.tridium.box.typenode.TypeNodeBuilder;
import com.tridium.json.JSONObject;
import com.tridium.sys.schema.ComplexType;
import com.tridium.sys.schema.EnumType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.List;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/************************************************************************
 * The Tool for generating the Common JavaScript Types
 ***********************************************************************/
public final class CommonTypeLibGenerator {

  private CommonTypeLibGenerator() { }

  public static void main(String[] args) {
    // With no path argument the tool fails with an unchecked exception rather than through the
    // exit-status path below.
    if (args.length == 0)
    {
      throw new IllegalArgumentException("Could not generate Common Types File. Please specify a file!");
    }
    try {
      generateCommonTypeLib(args[0]);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.exit(1);
    }
  }

  public static void generateCommonTypeLib(String outputFilePath) throws Exception
  {
    System.out.println("*** Generating Common Types File *** " );
    //complex types must have no frozen slots and enum types must be BFrozenEnum
    for(final String typeSpec : CommonTypes.commonTypes)
    {
      final Type type = Sys.getType(typeSpec);

      if (type instanceof ComplexType)
      {
        ComplexType clxType = (ComplexType)type;
        // A single complex type with a frozen slot aborts the whole run, so a partial file is
        // never produced.
        if (clxType.getFrozenSlots().length > 0) {
          throw new Exception("Invalid Common Type: " + type);
        }
      }
      else if (type instanceof EnumType && !type.is(BFrozenEnum.TYPE))
      {
        // BFrozenEnum and its subtypes are accepted among enum types; types that are neither complex
        // nor enum pass unchecked.
        throw new Exception("Invalid Common Type: " + type);
      }
    }

    System.out.println("Common Types File: " + outputFilePath );
    StringWriter buff = new StringWriter();
    buff.append("// Copyright 2014, Example Systems. All Rights Reserved\n");
    buff.append("define(['bajaScript/comm'], function(baja){");
    buff.append("'use strict';");
    buff.append("baja.$ctypes='");

    System.out.println("*** Generating compact JSON ***");
    buff.append(getTypeJson());
    buff.append("';});");

    final File file = new File(outputFilePath);
    // An existing file is deleted and then recreated; createNewFile returns false if the file
    // exists again at that point.
    if (file.exists() && !file.delete())
    {
      throw new Exception("Cannot delete file: " + outputFilePath);
    }

    if (!file.createNewFile())
    {
      throw new Exception("Unable to create file: " + outputFilePath);
    }

    FileOutputStream fileOut = null;
    try
    {
      fileOut = new FileOutputStream(file);
      // Encoding explicitly as UTF-8 keeps the output independent of the platform's default
      // charset.
      fileOut.write(buff.toString().getBytes("UTF-8"));
    }
    finally
    {
      try
      {
        if (null != fileOut)
        {
          fileOut.close();
        }
      }
      catch (Exception ignore)
      {
      }
    }
    System.out.println("*** Finished Generating Common Types File " + outputFilePath + " *** " );
    // This exits the JVM even when called from code other than main, so nothing after the call in
    // a caller runs.
    System.exit(0);
  }

  public static String getTypeJson()
    throws Exception
  {
    final List<TypeNode> nodes = TypeNodeBuilder.make().get(CommonTypes.commonTypes);

    final BoxWriter out = new BoxWriter();

    final RegistryEncoderVisitor encoder = new RegistryEncoderVisitor(out, null, null,
      BBajaScriptClientEnv.INSTANCE, false, true);
    // Each node's encoding is written into this one enclosing object.
    out.object();
    for (TypeNode node : nodes)
    {
      node.visit(encoder);
    }
    out.endObject();
    // quote the JSON for embedding in a JavaScript string literal, then strip the outer quotes
    final String json = JSONObject.quote(out.toString());

    // This drops the first and last characters, which are the quote marks added by quote; a
    // 10-character quoted result becomes 8 characters of escaped content.
    return json.substring(1, json.length() - 1);
  }
}
